/*
 * Basebean subtype adding a regular-expression string held in re.
 */
package cxy.com.validate.bean;

//正则表达式过滤
public class REBean extends Basebean {
    public String re;
}
