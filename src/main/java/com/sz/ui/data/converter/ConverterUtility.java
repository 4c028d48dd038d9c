package com.sz.ui.data.converter;

import com.sz.util.AppDataUtility;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 数据值的类型转换类.
 * <p>
 * 将单元格或变量的值(Object)转换为所需的 java 类型.
 * null 转换为 null(String, BigDecimal, Date, byte[]), 0(数值) 或 false(boolean);
 * 无法转换为数值的文本也返回这些默认值.
 * </p>
 * @see com.sz.ui.data.DataSet
 * @see com.sz.ui.data.Variable
 */
public class ConverterUtility
{
  /**
   * 日期与文本互相转换时使用的格式.
   */
  private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

  /**
   * 转换为 String.
   * @param value 值
   * @param charset byte[] 转换为文本时使用的字符集, null 时为 UTF-8
   * @return 文本, value 为 null 时返回 null
   */
  public static String toString(Object value, String charset)
  {
    if (value instanceof byte[])
    {
      return new String((byte[]) value, charsetOf(charset));
    }
    if (value instanceof Date)
    {
      // This uses the same pattern that toDate parses, so a date stored as text reads back to the
      // same millisecond.
      return AppDataUtility.getDateTimeString(DATE_PATTERN, (Date) value);
    }
    return (value == null) ? null : value.toString();
  }

  /**
   * 转换为 int.
   * @param value 值
   * @return int 值, 无法转换时返回 0
   */
  public static int toInt(Object value)
  {
    // The fraction is dropped, so 2.75 gives 2.
    Number number = toNumber(value);
    return (number == null) ? 0 : number.intValue();
  }

  /**
   * 转换为 long.
   * @param value 值
   * @return long 值, 无法转换时返回 0
   */
  public static long toLong(Object value)
  {
    Number number = toNumber(value);
    return (number == null) ? 0L : number.longValue();
  }

  /**
   * 转换为 float.
   * @param value 值
   * @return float 值, 无法转换时返回 0
   */
  public static float toFloat(Object value)
  {
    Number number = toNumber(value);
    return (number == null) ? 0F : number.floatValue();
  }

  /**
   * 转换为 double.
   * @param value 值
   * @return double 值, 无法转换时返回 0
   */
  public static double toDouble(Object value)
  {
    Number number = toNumber(value);
    return (number == null) ? 0D : number.doubleValue();
  }

  /**
   * 转换为 boolean: 非 0 的数值, 文本 "true" 或 "1" 为 true.
   * @param value 值
   * @return boolean 值, 无法转换时返回 false
   */
  public static boolean toBoolean(Object value)
  {
    if (value instanceof Boolean)
    {
      return ((Boolean) value).booleanValue();
    }
    if (value instanceof Number)
    {
      // Any nonzero number is true, including 0.5.
      return ((Number) value).doubleValue() != 0;
    }
    String text = (value == null) ? "" : value.toString().trim();
    // Only "true" in any case, or exactly "1", counts. The text "1.0" gives false, while the
    // number 1.0 gives true.
    return text.equalsIgnoreCase("true") || text.equals("1");
  }

  /**
   * 转换为 BigDecimal.
   * @param value 值
   * @return BigDecimal 值, 无法转换时返回 null
   */
  public static BigDecimal toBigDecimal(Object value)
  {
    Number number = toNumber(value);
    // A BigDecimal is returned as is, so its scale survives: 3.10 stays 3.10.
    if ((number == null) || (number instanceof BigDecimal))
    {
      return (BigDecimal) number;
    }
    // Going through the text form keeps a double 2.75 as exactly 2.75, not its binary expansion.
    return new BigDecimal(number.toString());
  }

  /**
   * 转换为 Date: 数值为毫秒数, 文本须为 {@link #toString(Object, String)} 所给出的格式.
   * @param value 值
   * @return Date 值, 无法转换时返回 null
   */
  public static Date toDate(Object value)
  {
    if ((value == null) || (value instanceof Date))
    {
      return (Date) value;
    }
    if (value instanceof Number)
    {
      return new Date(((Number) value).longValue());
    }
    // A new formatter is made on each call, so no SimpleDateFormat is shared between threads.
    SimpleDateFormat formatter = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    // With a ParsePosition, text that does not match gives null instead of an exception.
    return formatter.parse(value.toString(), new ParsePosition(0));
  }

  /**
   * 转换为 byte[].
   * @param value 值
   * @param charset 文本转换为 byte[] 时使用的字符集, null 时为 UTF-8
   * @return byte[] 值, value 为 null 时返回 null
   */
  public static byte[] toBlob(Object value, String charset)
  {
    if ((value == null) || (value instanceof byte[]))
    {
      return (byte[]) value;
    }
    // A number or Date is first turned into its text and then encoded, so a Date gives the bytes
    // of its formatted string.
    return toString(value, charset).getBytes(charsetOf(charset));
  }

  /**
   * 数值, Boolean(1 或 0) 或含有数值的文本转换为 Number, 其他返回 null.
   */
  private static Number toNumber(Object value)
  {
    if (value instanceof Number)
    {
      return (Number) value;
    }
    if (value instanceof Boolean)
    {
      return ((Boolean) value).booleanValue() ? 1 : 0;
    }
    if (value instanceof String)
    {
      try
      {
        // Surrounding spaces are allowed. Text that is not a number gives null, and callers then
        // use 0, false or null.
        return new BigDecimal(((String) value).trim());
      }
      catch (NumberFormatException e)
      {
        return null;
      }
    }
    return null;
  }

  private static Charset charsetOf(String charset)
  {
    // A null charset means UTF-8. An unknown charset name throws from Charset.forName.
    return Charset.forName((charset == null) ? "UTF-8" : charset);
  }
}
/* End of class */
