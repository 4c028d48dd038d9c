package com.sz.ui.data;

import java.io.Serializable;

/**
 * 平台数据类
 */
public class PlatformData implements Cloneable, Serializable
{
  private VariableList variableList = null;
  private DataSetList datasetList = null;
  
  /**
   * 实例化一个空的平台数据对象
   */
  public PlatformData()
  {
  }
  
  /**
   * 设置变量对象
   * @param variableList variableList
   */
  public void setVariableList(VariableList variableList)
  {
    this.variableList = variableList;
  }
  
  /**
   * 获取变量对象
   * @return The parameter instance with retrun value.
   */
  public VariableList getVariableList()
  {
    return variableList;
  }
  
  /**
   * 设置数据集列表
   * @param dataSetList dataSetList
   */
  public void setDataSetList(DataSetList dataSetList)
  {
    datasetList = dataSetList;
  }
  
  /**
   * 获取数据集列表
   * @return The DataSetList instance with retrun value.
   */
  public DataSetList getDataSetList()
  {
    return datasetList;
  } 
  
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    // Copies the references first; the non-null lists are then swapped for their own clones.
    PlatformData pd = (PlatformData)super.clone();
    // Null lists stay null in the copy; VariableList.clone copies its map, but the Variable
    // objects in it are shared.
    if(variableList != null) pd.variableList = (VariableList)variableList.clone();
    // DataSetList clones each DataSet, so the copy's data sets are independent.
    if(datasetList != null) pd.datasetList = (DataSetList)datasetList.clone();
    return pd;
  }
  
}
