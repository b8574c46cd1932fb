/*
 * Checks that the TimeUtils day helpers step across a year boundary, and that getWeek returns a
 * Chinese weekday name while the default locale is US.
 */
package com.app.onenet.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;

public class TimeUtilsTest {

	@Test
	public void dayHelpersCrossNewYear() {
		// getPre7day lists the seven days before the given day, oldest first, without the day
		// itself.
		assertEquals(Arrays.asList("12-27", "12-28", "12-29", "12-30", "12-31", "01-01", "01-02"),
				TimeUtils.getPre7day("2015-01-03", "MM-dd"));
		long next = TimeUtils.getNextDayStamp(TimeUtils.convertStr2Date("2014-12-31", TimeUtils.ORA_DATES_FORMAT));
		assertEquals("2015-01-01", TimeUtils.toString(new java.util.Date(next), TimeUtils.ORA_DATES_FORMAT));
	}

	@Test
	public void weekDayIsChineseInAnyLanguage() {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			assertEquals("星期四", TimeUtils.getWeek("2015-01-01"));
		} finally {
			// The default locale is restored even if the assertion fails.
			Locale.setDefault(locale);
		}
	}
}
