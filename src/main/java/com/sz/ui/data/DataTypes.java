package com.sz.ui.data;

/**
 * 数据类型代码.
 * <p>
 * 列({@link ColumnHeader})与变量({@link Variable})的数据类型代码为 0 到 13:
 * 0 未设置, 2 String, 3 int, 4 boolean, 5 long, 6 float, 7 double,
 * 8 BigDecimal, 11 Date, 12 byte[](blob); 1, 9, 10, 13 为有效代码但未定义其内容.
 * </p>
 * @see ColumnHeader#setDataType(int)
 * @see Variable#setType(int)
 */
public class DataTypes
{
  /**
   * 各类型代码的名称(按代码索引).
   */
  private static final String[] TYPE_NAMES = {"undefined", "type1", "string", "int", "boolean",
      "long", "float", "double", "bigdecimal", "type9", "type10", "date", "blob", "type13"};

  /**
   * 各类型代码的默认大小(bytes, 按代码索引), 0 表示没有固定大小.
   */
  private static final int[] DEFAULT_SIZES = {0, 0, 255, 4, 1, 8, 4, 8, 0, 0, 0, 8, 0, 0};

  /**
   * 返回类型代码的名称.
   * @param type 数据类型代码
   * @return 类型名称, 代码不在 0 到 13 之间时返回 "unknown"
   */
  public static String toStringType(int type)
  {
    // Codes outside 0 to 13 never index the array, so they give "unknown" instead of throwing.
    return isValid(type) ? TYPE_NAMES[type] : "unknown";
  }

  /**
   * 返回该类型的列默认的大小.
   * @param type 数据类型代码
   * @return 大小(bytes), 在 0 到 10000 之间; 代码无效时返回 0
   */
  public static int getDefaultDataSize(int type)
  {
    // For example, a string column defaults to 255 and an int column to 4.
    return isValid(type) ? DEFAULT_SIZES[type] : 0;
  }

  private static boolean isValid(int type)
  {
    // DEFAULT_SIZES must stay the same length as TYPE_NAMES, because only TYPE_NAMES bounds the
    // index.
    return (type >= 0) && (type < TYPE_NAMES.length);
  }
}
/* End of class */
