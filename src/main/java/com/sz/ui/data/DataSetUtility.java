package com.sz.ui.data;

import java.util.Date;

/**
 * <p>
 * Title: 高速表格系统
 * </p>
 * <p>
 * Description:
 * 一些数据集合的方便操作类
 * </p>
 */
public class DataSetUtility
{ 
  /**
   * 从数据集合中根据字段名名称和数据集名称获取字符串类型
   *
   * @param ds
   *      The DataSet object
   * @param columnIndex
   *      Specify a column
   * @param name
   *      字段名称(column name)
   * @param defValue
   *      默认值
   * @return String, 或者返回默认值
   */
  public static String getString(DataSet ds, int columnIndex, String name, String defValue)
  {
    // Only a null result is replaced; an empty string is returned as it is.
    String tmp = ds.getString(columnIndex, name);
    return (tmp == null) ? defValue : tmp;
  }
  
  /**
   * 读取某个数据集合的某个字段的字符串信息
   * @param ds    数据集合
   * @param index 数据集合第一个位置，第一列开始(从 0 开始)
   * @param name  字段
   * @return 如果没有或错误，返回为 null
   */
  public static String getString(DataSet ds, int index, String name)
  {
    return getString(ds, index, name, null);
  }
  
  /**
   * 读取某个数据集合的某个字段的字符串信息
   * @param ds    数据集合
   * @param name  字段
   * @return 返回字段值
   */
  public static String getString(DataSet ds, String name)
  {
    // Overloads without an index read row/column 0.
    return getString(ds, 0, name, null);
  }
  
  /**
   * 读取某个数据集合的某个字段的字符串信息
   * @param ds    数据集合
   * @param name  字段
   * @param defVal 默认值
   * @return 返回字段值
   */
  public static String getString(DataSet ds, String name, String defVal)
  {
    return getString(ds, 0, name, defVal);
  }
  
  /**
   * 获取某个数据集合的某个字段定数信息
   * @param ds    数据集合
   * @param index 数据集合第一个位置，第一列开始(从 0 开始)
   * @param name  字段
   * @param defValue  默认值
   * @return 返回此字段的整数数值
   */
  public static Integer getInteger(DataSet ds,int index, String name, int defValue)
  {
    // defValue stands in when the cell holds no value (an empty cell or an unknown column).
    if (ds.getObject(index, name) == null) return new Integer(defValue);
    int tmp = ds.getInt(index, name);
    // Always a new non-null Integer.
    return new Integer(tmp);
  }
  
  /**
   * 获取某个数据集合,某个字段定数信息
   * @param ds    数据集合
   * @param columnIndex 当前位置
   * @param name    字段
   * @return Integer
   */
  public static Integer getInteger(DataSet ds, int columnIndex, String name)
  {
    // An empty cell gives 0.
    return getInteger(ds, columnIndex, name, 0);
  }
  
  /**
   * Get a integer from a special column and name in a dataset.
   * @param ds DataSet.
   * @param name Column name.
   * @return The integer value.
   */
  public static Integer getInteger(DataSet ds, String name)
  {
    return getInteger(ds, 0, name, 0);
  }
  
  /**
   * 返回某个字段的值
   * @param ds DataSet.
   * @param name colName
   * @param defValue default value
   * @return The integer value.
   */
  public static Integer getInteger(DataSet ds, String name, int defValue)
  {
    return getInteger(ds, 0, name, defValue);
  }
  
  /**
   * 获取某个数据集合中的某个字段的双精度
   * @param ds DataSet.
   * @param columnIndex column index
   * @param name column Name
   * @param defValue The default value
   * @return The double value with column specify.
   */
  public static Double getDouble(DataSet ds, int columnIndex, String name, double defValue)
  {
    // As with getInteger, defValue stands in when the cell holds no value.
    if (ds.getObject(columnIndex, name) == null) return new Double(defValue);
    double tmp = ds.getDouble(columnIndex, name);
    return new Double(tmp);
  }
  
  /**
   * 获取某个数据集合中的某个字段的双精度
   * @param ds DataSet.
   * @param columnIndex column index
   * @param name column Name
   * @return The double value with column specify.
   */
  public static Double getDouble(DataSet ds, int columnIndex, String name)
  {
    return getDouble(ds, columnIndex, name, 0.0);
  }
  
  /**
   * 获取某个数据集合中的某个字段的双精度
   * @param ds DataSet(默认列从0开始)
   * @param name column Name
   * @return The double value with column specify.
   */
  public static Double getDouble(DataSet ds, String name)
  {
    return getDouble(ds, 0, name, 0.0);
  }
  
  /**
   * 获取当前数据集合中的某个字段的双精度
   * @param ds DataSet(默认列从0开始).
   * @param name column Name
   * @param defValue The default value
   * @return The double value with column specify.
   */
  public static Double getDouble(DataSet ds, String name, double defValue)
  {
    return getDouble(ds, 0, name, defValue);
  }
  
  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称
   * @param defValue 默认值
   * @return The integer value with column specify.
   */
  public static int getInt(DataSet ds, int columnIndex, String name, int defValue)
  {
    // Auto-unboxing; the Integer returned by getInteger is never null, so this cannot throw
    // NullPointerException.
    return getInteger(ds, columnIndex, name, defValue);
  }
  
  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称(默认值为 0)
   * @return The integer value with column specify.
   */
  public static int getInt(DataSet ds, int columnIndex, String name)
  {
    return getInt(ds, columnIndex, name, 0);
  }
  
   /**
   *
   * @param ds DataSet(默认 列索引为  0)
   * @param name 字段名称
   * @return The integer value with column specify.
   */
  public static int getInt(DataSet ds, String name)
  {
    return getInt(ds, 0, name, 0);
  }
  
   /**
   *
   * @param ds DataSet(默认 列索引为  0)
   * @param name 字段名称
   * @param defValue 默认值
   * @return The integer value with column specify.
   */
  public static int getInt(DataSet ds, String name, int defValue)
  {
    return getInt(ds, 0, name, defValue);
  } 
  

  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称
   * @param defValue 默认值
   * @return The double value with column specify.
   */
  public static double getDbl(DataSet ds, int columnIndex, String name, double defValue)
  {
    // Unboxes the Double from getDouble, which is never null.
    return getDouble(ds, columnIndex, name, defValue);
  }

  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称
   * @return The double value with column specify.
   */
  public static double getDbl(DataSet ds, int columnIndex, String name)
  {
    return getDbl(ds, columnIndex, name, 0.0);
  }
 
  /**
   *
   * @param ds DataSet(默认 0 列 )
   * @param name 字段名称
   * @return The double value with column specify.
   */
  public static double getDbl(DataSet ds, String name)
  {
    return getDbl(ds, 0, name, 0.0);
  }
  
  /**
   *
   * @param ds DataSet(默认 0 列 )
   * @param name 字段名称
   * @param defValue 默认值
   * @return The double value with column specify.
   */
  public static double getDbl(DataSet ds, String name, double defValue)
  {
    return getDbl(ds, 0, name, defValue);
  }
  
  
  /*
   * Date Methods
   */
  
  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称
   * @param defValue 默认值
   * @return The java.util.Date value with column specify.
   */
  public static Date getDate(DataSet ds, int columnIndex, String name, Date defValue)
  { 
    // Unlike the numeric helpers, Date falls back to defValue when the stored value is null.
    Date tmp = ds.getDateTime(columnIndex, name);
    return (tmp == null) ? defValue : tmp;
  }
  
  /**
   *
   * @param ds DataSet
   * @param columnIndex 当前列数目
   * @param name 字段名称
   * @return The java.util.Date value with column specify.
   */
  public static Date getDate(DataSet ds, int columnIndex, String name)
  {
    // With a null default the caller may get null back.
    return getDate(ds, columnIndex, name, null);
  }
  
  /**
   *
   * @param ds DataSet(默认列为  0 )
   * @param name 字段名称
   * @return The java.util.Date value with column specify.
   */
  public static Date getDate(DataSet ds, String name)
  {
    return getDate(ds, 0, name, null);
  }
  
  /**
   *
   * @param ds DataSet(默认列为  0 )
   * @param name 字段名称
   * @param defValue 默认值
   * @return The java.util.Date value with column specify.
   */
  public static Date getDate(DataSet ds, String name,Date defValue)
  {
    return getDate(ds, 0, name, defValue);
  }
  
  
}
