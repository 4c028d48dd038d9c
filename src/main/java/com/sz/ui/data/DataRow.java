package com.sz.ui.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 表(行)数据的类.
 * <p>
 * 表数据对象，一个 (row)记录行数据对象包含了
 * 若干字段的数据(每个字段的数据
 * 由{@link ColumnHeader}定义的数据类型)
 * </p>
 * <p>
 * 行数据对象用来存储行数据，包含 0-N 个字段的数据信息
 * </p>
 * @see DataSet
 * @see ColumnHeader
 */
public class DataRow implements Serializable, Cloneable
{
  /**
   * NULL 占位符定义
   */ 
  private static final Object NULL = null;
  
  /**
   * 行数据,列表由 {@link ColumnHeader} 给出定义附加类型
   * @see #getValue(int)
   */
  private List<Object> values;
  
  /**
   * 行数据类型定义\属性,可供使用者自定义
   */
  private int type;
  
  /**
   * 实例化一个空的行数据,至给定大小.
   * @param capacity Column size.
   */
  public DataRow(int capacity)
  {
    this(capacity,0);
  }
  
  /**
   * 实例化一个空的行数据,至给定大小.
   * @param capacity  The column size.
   * @param type      The row type
   */
  public DataRow(int capacity, int type)
  {
    // Every slot starts as null, so size() equals capacity right after construction.
    if (capacity < 0) throw new IllegalArgumentException("invalid column size :" + capacity);
    values = new ArrayList<>(capacity); //列表可以拓展( add ,remove)
    for(int i=0; i<capacity; i++){
      values.add(NULL); //列表初始化为空
    }
    this.type = type ;
  }
  
  /**
   * 获取给定列的值.
   * @param colIndex 列的索引编号(from 0 )
   * @return 值(类型必须转换为 Object )
   */
  public Object getValue(int colIndex)
  {
    return values.get(colIndex);
  }
  
  /**
   * 设置给定列的值.
   * @param colIndex 列的索引(from 0)
   * @param value The new value.
   */
  public void setValue(int colIndex, Object value)
  {
    // Throws IndexOutOfBoundsException unless 0 <= colIndex < size(); this never grows the row.
    values.set(colIndex, value);
  }
  
  /**
   * 清理记录,列的值都设置 NULL 值.
   *
   */
  public void clear()
  {
    int values_length =  values.size();
    for(int i=0; i<values_length; i++) {
      // Keeps the column count; only the values become null.
      values.set(i, NULL);
    }
  }

  /**
   * 返回长度（列）.
   * @return 返回行的列数
   */
  public int size()
  {
    return values.size();
  }
  
  /**
   * 添加一个空的值在最尾部
   */
  void add()
  { 
    values.add(NULL);
  }
 
  /**
   * 添加一个空的值到指定索引位置
   */
  void add(int index)
  { 
    values.add(index, NULL);
  }
 
  /**
   * 去掉最后一个值
   */
  void remove()
  { 
    // On an empty row this index is -1 and remove throws IndexOutOfBoundsException.
    int last_index = values.size()-1;
    values.remove(last_index);
  }

  /**
   * 去掉一个指定索引号的值
   */
  void remove(int index)
  { 
    values.remove(index);
  } 
  
  /**
   * 将给定记录的数据复制到本记录表
   *
   * @param paramObj 源行数据 
   */
  public void copyFrom(DataRow paramObj)
  {
    copy(paramObj, this);
  }
  
  /**
   * 将给定记录的数据复制到目的(给定)记录行
   * @param dataRow 目的行数据
   */
  public void copyTo(DataRow dataRow)
  {
    copy(this, dataRow);
  }
  
  private static void copy(DataRow dataRow1, DataRow dataRow2)
  {
    int dataRow1_length = dataRow1.size(), dataRow2_length = dataRow2.size();
    // An empty source or target leaves the target unchanged.
    if (dataRow1_length == 0 || dataRow2_length == 0) return;
    // Only the common prefix is copied: a 3-value row into a 5-value row sets columns 0 to 2 and
    // leaves 3 and 4 as they were.
    int size = Math.min(dataRow1_length, dataRow2_length);
    for (int i = 0; i < size; i++)
    {
      dataRow2.setValue(i, dataRow1.getValue(i));
    }
  }
  
  /**
   * 复制本记录对象实例
   * @return 复制的记录,复制失败时返回 null
   */
  public DataRow getClone()
  {
    try {
      return (DataRow)clone();
    } catch(CloneNotSupportedException e) { 
      return null;
    }

  }
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {   
    DataRow dataRow = (DataRow) super.clone(); //浅层次复制 
    // 复制值列表,列表中的值仍为共享引用
    dataRow.values =(List<Object>) ((ArrayList)this.values).clone();
    return dataRow;
  }

  /**
   * Get row type define.
   * @return Row type.
   * @see #setType(int) for more detail.
   */
  public int getType() {
    return type;
  }
  
  /**
   * Set row type define.
   * @param type
   * @see #getType() for more detail.
   */
  public void setType(int type) {
    this.type = type;
  } 
  
}
/* End of class */
