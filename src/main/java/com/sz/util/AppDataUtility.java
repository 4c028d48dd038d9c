/*
 * Parses, formats and steps through dates held as strings such as yyyy-MM-dd, yyyyMM or yyyyMMdd,
 * using SimpleDateFormat and Calendar, and adds small string helpers and checks on JDBC batch
 * update counts. Shorter overloads fill in default patterns and forward to the fullest one. Every
 * method builds its own formatter or Calendar, so calls share no state. Parse failures mostly come
 * back as null, 0 or the unchanged input instead of an exception.
 */
package com.sz.util;

import java.sql.Timestamp;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class AppDataUtility {

    public static Timestamp getCurrentTimestamp() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * 按指定的格式，将指定的字符串转换成新的格式
     * 
     * @param fromPatten
     *            原格式
     * @param toPatten
     *            新格式
     * @param str
     *            字符串
     * @return
     */
    public static String getDateTimeString(String fromPatten,
            String toPatten, String str) {
        // If str does not match fromPatten, getTime returns 0, so the result is the epoch instant
        // formatted with toPatten.
        return getDateTimeString(toPatten, getTime(str, fromPatten));
    }

    public static String getDateTimeString(String patten) {
        return getDateTimeString(patten, System.currentTimeMillis());
    }

    public static String getDateTimeString(String patten, long time) {
        return getDateTimeString(patten, new Date(time));
    }

    public static String getDateTimeString(String patten, Date time) {

        SimpleDateFormat formatter = new SimpleDateFormat(patten, Locale
                .getDefault());

        StringBuffer timeLine = new StringBuffer();
        FieldPosition hPosition = new FieldPosition(0);
        // The formatted text is appended into timeLine; the FieldPosition only satisfies the
        // signature and is never read.
        formatter.format(time, timeLine, hPosition);

        return timeLine.toString();
    }

    public static long getTime(String value) {
        return getTime(value, "yyyy-MM-dd");
    }

    /**
     * 解析失败时返回0
     */
    public static long getTime(String value, String patten) {

        SimpleDateFormat formatter = new SimpleDateFormat(patten, Locale
                .getDefault());

        Date date = null;
        try {
            date = formatter.parse(value);
            return date.getTime();
        } catch (ParseException ex) {
        }

        return 0;
    }

    /**
     * 从某一天起算，包含dayCnt天的Day列表，Day格式yyyy-MM-dd
     * 
     * @param aDay
     * @param dayCnt
     * @return
     */
    public static String[] getAfterDays(String aDay, int dayCnt) {
        return getAfterDays(aDay, dayCnt, "yyyy-MM-dd");
    }

    /**
     * 从某一天起算，包含dayCnt天的Day列表
     * 
     * @param aDay
     * @param dayCnt
     * @param fmt
     * @return
     */
    public static String[] getAfterDays(String aDay, int dayCnt, String fmt) {
        return getAfterDays(aDay, dayCnt, fmt, fmt);
    }

    /**
     * 从某一天起算，包含dayCnt天的Day列表
     * 
     * @param aDay
     * @param dayCnt
     * @param inputFmt
     * @param outputFmt
     * @return
     */
    public static String[] getAfterDays(String aDay, int dayCnt,
            String inputFmt, String outputFmt) {
        // A negative dayCnt throws here, outside the try. A dayCnt of 0 makes the write to vDay[0]
        // fail, and the catch turns that into null.
        String[] vDay = new String[dayCnt];
        try {
            Calendar sdc = Calendar.getInstance();
            SimpleDateFormat sdfIn = new SimpleDateFormat(inputFmt);
            SimpleDateFormat sdfOut = new SimpleDateFormat(outputFmt);
            sdc.setTime(sdfIn.parse(aDay));
            // The first entry is aDay exactly as given, not reformatted with outputFmt; only later
            // entries use outputFmt.
            vDay[0] = aDay;
            for (int i = 1; i < dayCnt; i++) {
                sdc.add(Calendar.DATE, 1);
                vDay[i] = sdfOut.format(sdc.getTime());
            }
            return vDay;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从某一月起算，包含在内的monthCnt个月份月份的列表，月份格式为yyyyMM
     * 
     * @param aMonth
     * @param monthCnt
     * @return
     */
    public static String[] getAfterMonths(String aMonth, int monthCnt) {
        return getAfterMonths(aMonth, monthCnt, "yyyyMM");
    }

    /**
     * 从某一月起算，包含在内的monthCnt个月份月份的列表
     * 
     * @param aMonth
     * @param monthCnt
     * @param fmt
     * @return
     */
    public static String[] getAfterMonths(String aMonth, int monthCnt,
            String fmt) {
        return getAfterMonths(aMonth, monthCnt, fmt, fmt);
    }

    /**
     * 从某一月起算，包含在内的monthCnt个月份月份的列表
     * 
     * @param aMonth
     * @param monthCnt
     * @param inputFmt
     * @param outputFmt
     * @return
     */
    public static String[] getAfterMonths(String aMonth, int monthCnt,
            String inputFmt, String outputFmt) {
        String[] vMonth = new String[monthCnt];
        try {
            Calendar sdc = Calendar.getInstance();
            SimpleDateFormat sdfIn = new SimpleDateFormat(inputFmt);
            SimpleDateFormat sdfOut = new SimpleDateFormat(outputFmt);
            // A yyyyMM parse lands on day 1, so adding one month per step never skips a short
            // month, e.g. 202312, 3 gives 202312, 202401, 202402.
            sdc.setTime(sdfIn.parse(aMonth));
            vMonth[0] = aMonth;
            for (int i = 1; i < monthCnt; i++) {
                sdc.add(Calendar.MONTH, 1);
                vMonth[i] = sdfOut.format(sdc.getTime());
            }
            return vMonth;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 返回aDay之后第n天（n为负数时为之前），格式同fmt
     */
    public static String getDay(String aDay, int n, String fmt) {
        try {
            Calendar sdc = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            // The same pattern both parses and formats, e.g. 2024-02-28, 2 becomes 2024-03-01.
            sdc.setTime(sdf.parse(aDay));
            sdc.add(Calendar.DATE, n);
            return sdf.format(sdc.getTime());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDay(String aDay, int n) {
        return getDay(aDay, n, "yyyy-MM-dd");
    }

    /**
     * n为负数时设置日字段，否则设置月字段
     */
    public static String getMonth(String aMonth, int n) {
        Calendar sdc = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        try {
            sdc.setTime(sdf.parse(aMonth));
            // The field is set, not added, on a lenient Calendar. Negative n sets the day of the
            // month, so 202403 with -1 falls back to 2024-02-28 and yields 202402. Otherwise n is
            // the zero-based month of the same year, so 0 yields 202401 and 12 rolls over to
            // 202501.
            sdc.set((n < 0 ? Calendar.DATE : Calendar.MONTH), n);
        } catch (ParseException ex) {
            return null;
        }
        return sdf.format(sdc.getTime());
    }

    /**
     * 左侧补0至digit位
     */
    public static String zeroFill(String dd, int digit) {
        String zero = "";
        // If dd is already digit characters or longer, the loop never runs and dd comes back
        // unchanged, e.g. "7", 3 gives "007".
        int l = dd.length();
        for (int i = 0; i < (digit - l); i++) {
            zero += "0";
        }
        return (zero + dd);
    }

    /**
     * 去掉前导0
     */
    public static String cutFill(String dd) {
        // Goes through int, so "007" gives "7", but non-numeric text throws NumberFormatException
        // and values beyond int range fail too.
        return (Integer.parseInt(dd) + "");
    }

    /**
     * True only when every count is nonzero. Negative codes such as -2 count as nonzero and pass.
     */
    public static boolean isSqlResultMoreThanOne(int[] updateRows) {
        if ((updateRows == null) || (updateRows.length == 0))
            return false;
        for (int i = 0; i < updateRows.length; i++) {
            if (updateRows[i] == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * -2 (Statement.SUCCESS_NO_INFO) 的结果不参与比较
     */
    public static boolean isSqlResultMoreThanOne(int targetRows, int[] updateRows) {
        if (targetRows <= 0)
            return true;
        if ((updateRows == null) || (updateRows.length == 0))
            return false;
        for (int i = 0; i < updateRows.length; i++) {
            // Every other entry must reach targetRows, e.g. target 1 with {1, -2, 3} is true,
            // while {0} or -3 (EXECUTE_FAILED) is false.
            if (updateRows[i] == -2)
                continue;
            if (targetRows > updateRows[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNull(String sql) {
        // Whitespace-only text counts as empty too.
        return (sql == null) || (sql.trim().equals(""));
    }

    public static boolean isNotNull(String sql) {
        return (!isNull(sql));
    }

    /**
     * 返回yyyyMM格式月份的天数，无法解析时返回0
     */
    public static int getDayCount(String aMonth) {
        if ((aMonth == null) || (aMonth.length() < 6)) {
            return 0;
        }
        try {
            // Characters 4 to 5 hold the month, and characters past 6 are ignored.
            int mm = Integer.parseInt(aMonth.substring(4, 6));

            if (mm == 2) {
                // Leap years here are those divisible by 4, e.g. 202402 gives 29.
                if (Integer.parseInt(aMonth.substring(0, 4)) % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            } else if (mm < 8) {
                // Before August, odd months have 31 days, e.g. 07 gives 31 and 04 gives 30. From
                // August on, even months do, e.g. 08 gives 31 and 11 gives 30.
                return ((mm % 2 == 1) ? 31 : 30);
            } else {
                return ((mm % 2 == 0) ? 31 : 30);
            }
        } catch (NumberFormatException e) {
        }
        return 0;
    }

    public static String getLastDay(String aMonth) {
        if ((aMonth == null) || (aMonth.length() < 6)) {
            return aMonth;
        }
        int cnt = getDayCount(aMonth);
        if (cnt == 0) {
            return aMonth;
        } else {
            // The count is appended to the first six characters without padding, e.g. 202404 gives
            // 20240430. Input shorter than six characters or unparsable is returned as is.
            return aMonth.substring(0, 6) + cnt;
        }
    }

    public static int getAfterDayCount(String fromDay, String toDay) {
        return getAfterDayCount(fromDay, toDay, "yyyyMMdd");
    }

    /**
     * 包含首尾两天的天数，解析失败时返回0
     */
    public static int getAfterDayCount(String fromDay, String toDay, String fmt) {
        int dayCnt = 0;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            // UTC keeps a daylight-saving change from shortening the span by an hour.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long fd = sdf.parse(fromDay).getTime();
            long td = sdf.parse(toDay).getTime();

            // Whole days between the two instants plus one so both ends count, e.g. 20240101 to
            // 20240103 spans 2 days and gives 3. A toDay before fromDay gives zero or a negative
            // count.
            dayCnt = (int) ((td - fd) / 1000L / 60L / 60L / 24L) + 1;
        } catch (Exception e) {
            dayCnt = 0;
        }
        return dayCnt;
    }

    public static int getAfterMonthCount(String fromMonth, String toMonth) {
        return getAfterMonthCount(fromMonth, toMonth, "yyyyMM");
    }

    /**
     * 按每月28天估算月数，解析失败时返回0
     */
    public static int getAfterMonthCount(String fromMonth, String toMonth,
            String fmt) {
        int monthCnt = 0;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
            // UTC, as in getAfterDayCount, keeps daylight-saving shifts out of the millisecond
            // difference.
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            long fm = sdf.parse(fromMonth).getTime();
            long tm = sdf.parse(toMonth).getTime();

            // Days are divided by 28 and truncated, and only results under 12 get one added for
            // the inclusive end. For example, 202301 to 202303 is 59 days, giving 2 and then 3,
            // while 202301 to 202401 is 365 days, giving 13 with nothing added.
            monthCnt = (int) ((tm - fm) / 1000L / 60L / 60L / 24L / 28L);
            if (monthCnt < 12)
                monthCnt++;
        } catch (Exception e) {
            monthCnt = 0;
        }
        return monthCnt;
    }

}
