/*
 * Checks DoubleUtil's two-decimal text with half-up rounding and its rounding up to an even
 * integer.
 */
package com.mall.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoubleUtilTest {

    @Test
    public void showsTwoDecimalsRoundingHalfUp() {
        assertEquals("2.00", DoubleUtil.Double2Decimal(2));
        // The double 1.005 is slightly below 1.005, so expecting "1.01" means rounding follows the
        // decimal text.
        assertEquals("1.01", DoubleUtil.Double2Decimal(1.005));
        assertEquals("4.29", DoubleUtil.Double2Decimal(3 / 0.7));
    }

    @Test
    public void roundsUpToAnEvenNumber() {
        assertEquals(4, DoubleUtil.DoubleToEvenNum(3.2));
        // An even whole number stays; 4.1 goes up to 6.
        assertEquals(4, DoubleUtil.DoubleToEvenNum(4.0));
        assertEquals(6, DoubleUtil.DoubleToEvenNum(4.1));
    }
}
