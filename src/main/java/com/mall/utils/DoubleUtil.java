/*
 * Rounds doubles to two-decimal strings and up to the next even integer.
 */
package com.mall.utils;

import java.math.BigDecimal;

public class DoubleUtil {

    /**
     * 保留两位小数，四舍五入
     */
    public static String Double2Decimal(double d) {
        return new BigDecimal(Double.toString(d)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 向上取整到偶数
     */
    public static int DoubleToEvenNum(double d) {
        int num = (int) Math.ceil(d);
        // For example, 2.1 ceils to 3, which is odd, so the result is 4, while 4.0 stays 4.
        return num % 2 == 0 ? num : num + 1;
    }
}
