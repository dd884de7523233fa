/*
 * Checks DateHelpers' relative-time text and minute-precision dates against timestamps a set
 * number of seconds before now, and against null, the literal "null" and a bare epoch number.
 */
package com.evtano.huazhi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtano.huazhi.utils.DateHelpers;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The relative times the detail screens show next to posts. */
public class DateHelpersTest {

	private static String ago(long seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - seconds * 1000));
	}

	@Test
	public void shortTimeNamesTheLargestUnit() {
		// The extra 10 seconds keep each value past the whole unit, so a clock tick between
		// building and reading the string cannot move it down a unit.
		assertEquals("5分钟前", DateHelpers.getShortTime(ago(5 * 60 + 10)));
		assertEquals("3小时前", DateHelpers.getShortTime(ago(3 * 3600 + 10)));
		assertEquals("2天前", DateHelpers.getShortTime(ago(2 * 86400 + 10)));
		assertEquals("一月前", DateHelpers.getShortTime(ago(31L * 86400)));
	}

	@Test
	public void shortTimeOfMissingOrBadInput() {
		assertEquals("一月前", DateHelpers.getShortTime(null));
		assertEquals("一月前", DateHelpers.getShortTime("null"));
		// A bare number does not fit the yyyy-MM-dd HH:mm:ss pattern, so both helpers return null
		// for it.
		assertNull(DateHelpers.getShortTime("1700000000"));
	}

	@Test
	public void dateToTheMinuteOfGoodAndBadInput() {
		assertEquals("2024-05-01 08:30", DateHelpers.getDatehhmm("2024-05-01 08:30:15"));
		assertNull(DateHelpers.getDatehhmm("1700000000"));
	}
}
