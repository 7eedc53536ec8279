/*
 * Basebean subtype adding an integer length, zero until assigned.
 */
package cxy.com.validate.bean;

public class LengthBean extends Basebean{
    public int length;
}
