/*
 * Mutable holder for one attribute: name, optional index, ordered Basebean rules, an untyped view
 * and a flag.
 */
package cxy.com.validate.bean;

import java.util.LinkedList;

public class AttrBean {

    public static final int ET = 4352;
    public static final int TV = 17;

    public String name;
    public Integer index;
    public LinkedList<Basebean> annos;
    public Object view;
    public boolean isEt;
}
