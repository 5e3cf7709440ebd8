/*
 * Exercises VeDate's yyyy-MM-dd string helpers. getNextDay adds a signed day count given as a
 * string; getDays and getTwoDay give the first date minus the second in days; checkDateInScope
 * tests a date against a range.
 */
package cn.fenritor.android.framework.core.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 跨月、跨年、闰年的日期加减与相差天数
 */
public class VeDateTest {

	@Test
	public void nextDayCrossesMonthsAndYears() {
		assertEquals("2014-02-01", VeDate.getNextDay("2014-01-31", "1"));
		assertEquals("2014-01-01", VeDate.getNextDay("2013-12-31", "1"));
		// 2012 is a leap year, so 28 February plus one day is 29 February.
		assertEquals("2012-02-29", VeDate.getNextDay("2012-02-28", "1"));
		assertEquals("2014-02-28", VeDate.getNextDay("2014-03-01", "-1"));
		// Going back 16 days from 1 January crosses into the previous year: minus 1 gives 31
		// December, and minus 15 more gives 16 December.
		assertEquals("2013-12-16", VeDate.getNextDay("2014-01-01", "-16"));
	}

	@Test
	public void daysBetweenDates() {
		assertEquals(28, VeDate.getDays("2014-03-01", "2014-02-01"));
		assertEquals(1, VeDate.getDays("2015-01-01", "2014-12-31"));
		// The span covers all of leap year 2012, hence 366 rather than 365.
		assertEquals(366, VeDate.getDays("2013-01-01", "2012-01-01"));
		// The result is negative when the first date is the earlier one: from 29 March to 1 April
		// is 3 days.
		assertEquals(-3, VeDate.getDays("2014-03-29", "2014-04-01"));
		// getTwoDay returns the same kind of difference as a string, here February 2012's 29 days.
		assertEquals("29", VeDate.getTwoDay("2012-03-01", "2012-02-01"));
	}

	@Test
	public void dateInScopeIncludesBothEnds() {
		// Both the start date and the end date count as in scope; only a date past an end fails.
		assertTrue(VeDate.checkDateInScope("2014-01-15", "2014-02-24", "2014-01-15"));
		assertTrue(VeDate.checkDateInScope("2014-01-15", "2014-02-24", "2014-02-24"));
		assertFalse(VeDate.checkDateInScope("2014-01-15", "2014-02-24", "2014-02-25"));
		assertEquals("2014-06-01", VeDate.getMonthBegin("2014-06-18"));
	}
}
