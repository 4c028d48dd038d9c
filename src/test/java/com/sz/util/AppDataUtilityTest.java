/*
 * Tests AppDataUtility's date and text helpers: formatting and parsing with patterns, stepping and
 * counting days and months, days in a month, zero padding, and checks over arrays of update
 * counts. The bad-input cases expect 0, null or the input back, not an exception.
 */
package com.sz.util;

import static org.junit.Assert.*;

import java.util.TimeZone;

import org.junit.Test;

public class AppDataUtilityTest
{
  @Test
  public void formatsParsesAndConvertsDates()
  {
    long time = AppDataUtility.getTime("2019-08-05");
    assertEquals("20190805", AppDataUtility.getDateTimeString("yyyyMMdd", time));
    assertEquals("2019/08/05", AppDataUtility.getDateTimeString("yyyyMMdd", "yyyy/MM/dd", "20190805"));
    // Unparseable text gives the time 0.
    assertEquals(0, AppDataUtility.getTime("bad"));
    assertTrue(AppDataUtility.getDateTimeString("yyyy").matches("\\d{4}"));
    long before = System.currentTimeMillis();
    assertTrue(AppDataUtility.getCurrentTimestamp().getTime() >= before);
  }

  @Test
  public void runsOfDaysAndMonths()
  {
    // A run counts the start day itself and rolls over month and year ends; a count of 0 gives
    // null, not an empty array.
    assertArrayEquals(new String[] {"2019-02-27", "2019-02-28", "2019-03-01"}, AppDataUtility.getAfterDays("2019-02-27", 3));
    assertNull(AppDataUtility.getAfterDays("2019-02-27", 0));
    assertArrayEquals(new String[] {"201911", "201912", "202001"}, AppDataUtility.getAfterMonths("201911", 3));
    assertEquals("2019-02-28", AppDataUtility.getDay("2019-03-01", -1));
    assertNull(AppDataUtility.getDay("bad", 1));
    assertEquals("201912", AppDataUtility.getMonth("201905", 11));
    assertEquals("201904", AppDataUtility.getMonth("201905", -1));
    assertNull(AppDataUtility.getMonth("bad", 1));
    // Counts include both ends, so the first to the third gives 3, and the same month a year later
    // counts 13.
    assertEquals(3, AppDataUtility.getAfterDayCount("20190101", "20190103"));
    assertEquals(3, AppDataUtility.getAfterMonthCount("201901", "201903"));
    assertEquals(13, AppDataUtility.getAfterMonthCount("201901", "202001"));
    assertEquals(0, AppDataUtility.getAfterDayCount("bad", "20190103"));
    TimeZone zone = TimeZone.getDefault();
    // The zone is switched to one with a daylight-saving change inside the range, so these counts
    // must hold across a 23-hour day; finally restores it for later tests.
    TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    try
    {
      assertEquals(31, AppDataUtility.getAfterDayCount("20190301", "20190331"));
      assertEquals(2, AppDataUtility.getAfterMonthCount("20190310", "20190407", "yyyyMMdd"));
    }
    finally
    {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void daysInAMonth()
  {
    assertEquals(31, AppDataUtility.getDayCount("201901"));
    assertEquals(30, AppDataUtility.getDayCount("201904"));
    assertEquals(29, AppDataUtility.getDayCount("202002"));
    assertEquals(28, AppDataUtility.getDayCount("201902"));
    assertEquals(31, AppDataUtility.getDayCount("201908"));
    assertEquals(30, AppDataUtility.getDayCount("201909"));
    assertEquals("20190831", AppDataUtility.getLastDay("201908"));
    // Text too short for a month gives 0 days, and getLastDay returns such text unchanged.
    assertEquals(0, AppDataUtility.getDayCount("2019"));
    assertEquals("2019ab", AppDataUtility.getLastDay("2019ab"));
  }

  @Test
  public void textAndBatchResultChecks()
  {
    // zeroFill pads on the left up to the length but never cuts longer text; cutFill strips
    // leading zeros.
    assertEquals("007", AppDataUtility.zeroFill("7", 3));
    assertEquals("1234", AppDataUtility.zeroFill("1234", 3));
    assertEquals("70", AppDataUtility.cutFill("0070"));
    assertTrue(AppDataUtility.isNull("  "));
    assertTrue(AppDataUtility.isNotNull("a"));
    // {1, -2} passes, while {1, 0} and null fail.
    assertTrue(AppDataUtility.isSqlResultMoreThanOne(new int[] {1, -2}));
    assertFalse(AppDataUtility.isSqlResultMoreThanOne(new int[] {1, 0}));
    assertFalse(AppDataUtility.isSqlResultMoreThanOne(null));
    // With an expected count, {3, -2} passes for 2, {1} fails, and null passes when 0 are
    // expected.
    assertTrue(AppDataUtility.isSqlResultMoreThanOne(2, new int[] {3, -2}));
    assertFalse(AppDataUtility.isSqlResultMoreThanOne(2, new int[] {1}));
    assertTrue(AppDataUtility.isSqlResultMoreThanOne(0, null));
  }
}
