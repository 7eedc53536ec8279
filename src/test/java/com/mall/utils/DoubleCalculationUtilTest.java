/*
 * Checks DoubleCalculationUtil's subtraction and scaled division with a delta of 0, so each result
 * must be exactly the nearest double.
 */
package com.mall.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DoubleCalculationUtilTest {

    @Test
    public void subtractsWithoutBinaryError() {
        // In plain double arithmetic 0.3 - 0.1 gives 0.19999999999999998, so an exact 0.2 shows
        // the subtraction avoids binary error.
        assertEquals(0.2, DoubleCalculationUtil.sub(0.3, 0.1), 0);
        assertEquals(19.9, DoubleCalculationUtil.sub(39.9, 20), 0);
    }

    @Test
    public void dividesToTheScaleRoundingHalfUp() throws Exception {
        assertEquals(3.33, DoubleCalculationUtil.div(10, 3, 2), 0);
        assertEquals(0.67, DoubleCalculationUtil.div(2, 3, 2), 0);
    }

    /**
     * A negative scale is expected to throw IllegalAccessException.
     */
    @Test(expected = IllegalAccessException.class)
    public void refusesANegativeScale() throws Exception {
        DoubleCalculationUtil.div(1, 3, -1);
    }
}
