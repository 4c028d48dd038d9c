package com.sz.ui.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 变量列表.
 * <p>
 * An instance of VariableList contains a list of Variable.
 * </p>
 * @see Variable
 */
public class VariableList implements Cloneable, Serializable
{
  /**
   * A collection that holds some Variable object
   * (key:value).
   */
  private Map<String,Variable> values = null;
  
  /**
   * Create a variable list.
   */
  public VariableList()
  {
    values = new HashMap<>();
  }

  /**
  * Add a Variable into list.
  * @param variable A valid Variable object.
  * @see #get(String)
  */
  public void add(Variable variable)
  {
    // A variable with an existing name replaces the old one; there is no duplicate check, unlike
    // DataSetList. Throws NullPointerException when variable is null.
    values.put(variable.getName(), variable);
  }

  /**
   * 使用给定参数名获取参数数据.
   * @param name 参数名称
   * @return 返回给定名字的变量
   */
  public Variable get(String name)
  {
    return values.get(name);
  }

  /**
   * 获取列表大小.
   *
   * @return int 变量的总个数
   */
  public int size()
  {
    return values.size();
  }

  /**
   * 返回列表中所有的关键字名.
   *
   * @return Set 返回给定的所有关键字名
   */
  public Set keyList()
  {
    // This is the live key view; removing from it removes entries from the list.
    return values.keySet();
  }
  
  /**
   * 返回一个当前变同列表的一个拷贝， 当前每次拷贝被创建(创建而且浅度(肤浅)克隆)
   * @return VariableList
   * @exception CloneNotSupportedException
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    VariableList variableList = (VariableList)super.clone(); 
    // The copied map shares the Variable objects, so a change to a variable's value shows in both
    // lists.
    variableList.values = (Map<String,Variable>)((HashMap)values).clone();
    return variableList;
  }
  
  public String trace()
  {
    StringBuffer str = new StringBuffer();
    str.append("variable=[");
    // HashMap gives no fixed order, so the trace order can differ between runs.
    Iterator keys = this.keyList().iterator();
    while(keys.hasNext())
    {
      String key = (String)keys.next();
      Variable var = this.get(key);
      if(var == null) continue;
      str.append("\n\t");
      str.append(var.trace());
    }
    str.append("]");
    return str.toString();
  } 
}
/* End of class */
