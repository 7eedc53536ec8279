/*
 * Basebean subtype adding an integer keep, zero until assigned.
 */
package cxy.com.validate.bean;

public class MoneyBean extends Basebean{
    public int keep;
}
