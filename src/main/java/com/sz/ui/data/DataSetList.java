package com.sz.ui.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据集列表类.
 * <p>
 * An instance of DataSetList contains a list of DataSet.
 * 数据集列表是将多个单独定义的数据结构组成多个列表信息 。
 * </p>
 * @see com.sz.ui.data.DataSet
 */
public class DataSetList implements Cloneable, Serializable
{
  /** A collection that holds some data set */
  List<DataSet> dsList = null; //列表可以方便插入、清理
  
  /**
   * 实例化一个空的数据列表
   */
  public DataSetList()
  {
    dsList = new ArrayList<>();
  }
  
  /**
   * Add a DataSet to this list.
   * @param dataSet A non-null DataSet object. Its name cannot be null, empty, start with a space or duplicate another name.
   * @see #get(int)
   * @see #get(String)
   */
  public void add(DataSet dataSet)
  {
    // Throws NullPointerException when dataSet is null.
    String str = dataSet.getName();
    if ((str == null) || (str.equals("")))
    {
      throw new IllegalArgumentException("DataSet name must be specified.");
    }
    // 32 is the space character, so a leading space is rejected, the same rule as column names.
    if (str.charAt(0) == 32)
    {
      throw new IllegalArgumentException("Invalid DataSet name:" + str);
    }
    for (int i = 0; i < dsList.size(); i++)
    {
      DataSet existing = dsList.get(i);
      // Names are compared case-sensitively; this linear scan keeps every name unique, so
      // get(String) has at most one match.
      if (existing.getName().equals(str))
      {
        throw new IllegalArgumentException("Duplicate DataSet name:" + str);
      }
    }
    dsList.add(dataSet);
  }
  
  /**
   * 根据索引位置获取数据集(从 0 开始算起).
   * @param index  The location of the DataSet in this list.
   * @return The indexed DataSet object, or null if out of range.
   */
  public DataSet get(int index)
  {
    // Out-of-range indexes give null instead of an exception, unlike DataRow.
    if ((index < 0) || (index >= dsList.size())) {
      return null;
    }
    return dsList.get(index);
  }
  
  /**
   * 根据名称获取对应的数据集.
   * @param dataSetName  The name of a DataSet
   * @return 成功返回数据集，否则返回 null
   */
  public DataSet get(String dataSetName)
  {
    DataSet found = null;
    for (int i = 0; i < dsList.size(); i++)
    {
      DataSet dataSet = dsList.get(i);
      // Any dataSetName not held in the list, including null, gives null.
      if (dataSet.getName().equals(dataSetName))
      {
        found = dataSet;
        break;
      }
    }
    return found;
  }
  
  /**
   * 返回列表数据集的大小.
   *
   * @return 返回数据集的个数
   */
  public int size()
  {
    return dsList.size();
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    DataSetList dataSetList = (DataSetList) super.clone(); //浅层次 Clone()
    // A fresh list is needed before replacing its elements, otherwise the set calls below would
    // overwrite the original's entries.
    dataSetList.dsList = (List<DataSet>) ((ArrayList)dsList).clone(); //复制列表
    for(int i=0; i<dataSetList.dsList.size(); i++){
      // Each DataSet is cloned as well, so the copy can be changed without touching the source's
      // data sets.
      dataSetList.dsList.set(i, (DataSet)dataSetList.dsList.get(i).clone()); //深度 clone
    }
    return dataSetList;
  }
  
  public String trace()
  {
    StringBuffer str = new StringBuffer();
    str.append("dataset=[");
    for(int i=0; i<dsList.size(); i++)
    {
      DataSet ds = dsList.get(i);
      // Null entries are skipped; add() itself cannot insert null because it reads the name first.
      if(ds == null) continue;
      str.append("\n");
      str.append(ds.trace());
    }
    str.append("]");
    return str.toString();
  }
}
/* End of class */
