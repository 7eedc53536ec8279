/*
 * Its own msg field hides Basebean.msg when accessed through this type.
 */
package cxy.com.validate.bean;

public class PasswordBean extends Basebean {
    public String msg;
}
