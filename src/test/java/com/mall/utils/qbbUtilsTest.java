/*
 * Checks qbbUtils' phone rule (eleven digits, a leading 1 followed by 3 to 9) and its name rule,
 * which takes only Chinese characters and rejects an empty string.
 */
package com.mall.utils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class qbbUtilsTest {

    @Test
    public void phoneIsElevenDigitsStartingWith13To19() {
        assertTrue(qbbUtils.checkPhone("13812345678"));
        assertTrue(qbbUtils.checkPhone("19912345678"));
        // Prefix 12 fails; the next three fail on ten digits, twelve digits and a letter.
        assertFalse(qbbUtils.checkPhone("12812345678"));
        assertFalse(qbbUtils.checkPhone("1381234567"));
        assertFalse(qbbUtils.checkPhone("138123456789"));
        assertFalse(qbbUtils.checkPhone("1381234567a"));
    }

    @Test
    public void nameIsChineseOnly() {
        assertTrue(qbbUtils.checkNameChese("张三"));
        assertFalse(qbbUtils.checkNameChese("张三a"));
        // A space between Chinese characters also fails.
        assertFalse(qbbUtils.checkNameChese("张 三"));
        assertFalse(qbbUtils.checkNameChese(""));
    }
}
