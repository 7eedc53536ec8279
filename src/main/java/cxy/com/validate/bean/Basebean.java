/*
 * Base record with public mutable type, msg and mode fields for subclasses.
 */
package cxy.com.validate.bean;

public class Basebean {

    public String type ;
    public String msg ;
    public int mode ;
}
