/*
 * Runtime field annotation that gives the most decimal places allowed in keey and the error text
 * in msg.
 */
package cxy.com.validate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 金额，keey为最多的小数位数
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Money {
    int keey();

    String msg();
}
