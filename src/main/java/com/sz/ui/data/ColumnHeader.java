package com.sz.ui.data;

import java.io.Serializable;

/**
 * 列(表头)信息类.
 * <p>
 * 自定义的类，用于定义表示某列数据的表头类。
 * 包含列名、列的数据类型以及列名的大小 (VARCHAR 型、CHAR 型定义 );
 * </p>
 */
public class ColumnHeader implements Serializable, Cloneable
{
  /**
   * 列数据类型.
   * @see com.sz.ui.data.DataTypes
   */
  private int dataType = 0;
  /**
   * 列名(cannot be null)
   */
  private String name = null;
  /**
   * 列名大小 (bytes).(VARCHAR 型、CHAR 型定义 )
   */
  private int size = 1;
  
  /**
   * 定义一个列名和列数据类型,列数据名称不能为空.
   * @param paramName 列名
   * @param paramType 列数据类型
   */
  public ColumnHeader(String paramName, int paramType)
  {
    // The size comes from DataTypes.getDefaultDataSize and still passes through setDataSize, so a
    // default outside 0..10000 would throw here.
    this(paramName, paramType, DataTypes.getDefaultDataSize(paramType));
  }
  
  /**
   * 定义一个列名,数据类型,大小的表头栏位.
   * @param paramName 列名
   * @param paramType 列数据类型
   * @param paramSize 列数据大小
   */
  public ColumnHeader(String paramName, int paramType, int paramSize)
  {
    // Name is checked first, so a bad name is reported before a bad type or size.
    setName(paramName);
    setDataType(paramType);
    setDataSize(paramSize);
  }

  /**
   * 获取列的类型.
   *
   * @return int The column data type.
   * @see com.sz.ui.data.DataTypes
   */
  public int getDataType()
  {
    return dataType;
  }

  /**
   * 设置数据列类型.
   *
   * @param paramType The column data type.
   * @see com.sz.ui.data.DataTypes
   */
  public void setDataType(int paramType)
  {
    // Accepted type codes are 0 to 13 inclusive; anything else throws before the field changes.
    if ((paramType < 0)
        || (paramType > 13))
    {
      throw new IllegalArgumentException("Invalid data type:" + paramType);
    }
    dataType = paramType;
  }

  /**
   * 获取列的名称.
   *
   * @return String the column name
   */
  public String getName()
  {
    return name;
  }

  /**
   * 设置列名称,不能为空或者空字符串.
   * @param paramName 列名
   */
  public void setName(String paramName)
  {
    if ((paramName == null) || (paramName.equals("")))
    {
      throw new IllegalArgumentException("Data column name must be specified.");
    }
    // 32 is the space character: a name may not begin with a space, though later spaces are
    // allowed.
    if (paramName.charAt(0) == 32) throw new IllegalArgumentException("Invalid column name:"+ paramName);
    name = paramName;
  }

  /**
   * 获取列的大小.
   *
   * @return int The column size.(in bytes)
   */
  public int getDataSize()
  {
    return size;
  }

  /**
   * 设置列的大小(以字节为单位).
   *
   * @param paramSize The column size (in bytes)
   */
  public void setDataSize(int paramSize)
  {
    // Zero is a valid size; the range is 0 to 10000 inclusive.
    if (paramSize < 0 || paramSize > 10000) {
      throw new IllegalArgumentException("Invalid column size:" + paramSize);
    }
    this.size = paramSize;
  }
  
  /**
   * 复制本表头对象(浅层复制).
   * @return 复制的表头,复制失败时返回 null
   */ 
  public ColumnHeader getClone()
  { 
    try { //浅度  Clone (we not  deep clone name )
      // Shallow copy: the clone shares the same name String, which is harmless because String is
      // immutable.
      return (ColumnHeader) this.clone();
    } catch (CloneNotSupportedException e) { 
      // Cannot happen while the class implements Cloneable, but callers must still handle null.
      return null;
    }
  } 
  
  @Override
  public Object clone() throws CloneNotSupportedException { 
    return super.clone(); //浅层 Clone 
  } 
}
/* End of class */
