/*
 * Instrumentation test that parses a fixed date string with DateFormatUtils and passes the result
 * to getZodicaFromDate, asserting nothing about the returned value.
 */
package com.dalvadex.babychat.test;

import android.test.InstrumentationTestCase;

import com.zenlenix.app.util.DateFormatUtils;

import java.util.Date;

/**
 * 中国时间单元测试
 */
public class ChinaDateTest extends InstrumentationTestCase{

    public void testOneDay() throws Exception {

        Date date = DateFormatUtils.parseTime("2015-02-19", "yyyy-MM-dd");
        DateFormatUtils.getZodicaFromDate(date);
    }
}
