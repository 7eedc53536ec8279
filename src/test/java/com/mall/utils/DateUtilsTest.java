/*
 * Checks DateUtils' current-day string and its conversion of a "yyyy-MM-dd HH:mm:ss" text to epoch
 * milliseconds against java.time.
 */
package com.mall.utils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;

import static org.junit.Assert.assertEquals;

public class DateUtilsTest {

    @Test
    public void dayIsTodayAsYearMonthDay() {
        assertEquals(LocalDate.now().toString(), DateUtils.getDay());
    }

    @Test
    public void stampIsTheMillisOfTheLocalTime() throws Exception {
        // The expected value uses the JVM's default zone, so the test holds in whatever zone it
        // runs.
        long expected = LocalDateTime.of(2020, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertEquals(expected, DateUtils.dateToStamp("2020-01-02 03:04:05"));
    }
}
