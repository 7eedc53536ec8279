/*
 * Basebean subtype adding no fields; only its class sets it apart.
 */
package cxy.com.validate.bean;

public class NotNullBean extends Basebean{

}
