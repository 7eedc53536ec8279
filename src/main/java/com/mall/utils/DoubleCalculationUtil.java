/*
 * Subtracts and divides doubles through BigDecimals built from each value's decimal string,
 * rounding quotients half up.
 */
package com.mall.utils;

import java.math.BigDecimal;

/**
 * double的精确运算
 */
public class DoubleCalculationUtil {

    /**
     * 精确减法
     */
    public static double sub(double v1, double v2) {
        // Double.toString keeps the short decimal form, so 0.3 minus 0.1 gives 0.2 here rather
        // than 0.19999999999999998.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 除法，精确到小数点后scale位，四舍五入
     */
    public static double div(double v1, double v2, int scale) throws IllegalAccessException {
        if (scale < 0) {
            throw new IllegalAccessException("精确度不能小于0");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // A zero divisor throws ArithmeticException, and 10 divided by 3 at scale 2 gives 3.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
