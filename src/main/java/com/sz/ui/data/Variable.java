package com.sz.ui.data;

import com.sz.ui.data.converter.ConverterUtility;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 变量名及其值的表示类.
 * <p>
 * It can be used directly.
 * </p>
 * <p>
 * Remarks:
 * 该类有如下使用环境：
 * <ul>
 * <li>存储过程参数;</li>
 * <li>统一或替换参数;</li>
 * <li>输出值依附于上/下文.</li>
 * </ul>
 * </p>
 * <p>
 * Remarks:
 * <ul>
 * <li>get a Object form variable can
 *  be translate Object.</li>
 * <li>A given Object set to variable can
 * be interpretated according to special java datatype.</li>
 * </ul>
 * </p>
 * @see com.sz.ui.data.VariableList
 */
public class Variable implements Cloneable, Serializable
{
  
  /**
   * 变量名
   */
  private String name;
  
  /**
   * 变量数据类型.
   */
  private int dataType = 0;
  
  /**
   * 变量的值
   * @see #set(Object)
   * @see #getObject()
   */
  private Object value;
  
  /**
   * 字符集(charset).
   * Used to {@link #getString}.
   */
  private String charset = null;
  
  /**
   * 创建一个指定名称，指定类型(没有设置值)
   * @param name Variable name.
   * @param type Variable type.
   */
  public Variable(String name, int type)
  {
    // Value starts as null and the type stays as given; the typed set overloads can change it
    // later only while it is 0.
    this(name, type, null);
  }
  
  /**
   * 创建一个指定名称，指定类型, 指定值(java型) .
   * @param name The variable name.
   * @param type The variable data type.
   * @param value The value.
   * @see #set(Object)
   */
  public Variable(String name, int type, Object value)
  {
    setName(name);
    // Type is set before the value so the Object overload of set keeps it.
    setType(type);
    set(value);
  }

  /**
   * 设置数据类型.
   *
   * @param paramType The variable data type.
   */
  public void setType(int paramType)
  {
    if ((paramType < 0) || (paramType > 13))
    {
      StringBuffer message = new StringBuffer();
      message.append("Invalid variable type: \"").append(paramType).append("\"");
      throw new IllegalArgumentException(message.toString());
    }
    dataType = paramType;
  }

  /**
   * 设置变量名 .
   *
   * @param name Variable name.
   */
  public void setName(String name)
  {
    if ((name == null) || (name.equals("")))
    {
      throw new IllegalArgumentException("Variable name must be specified.");
    }
    char[] chars = name.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      // The condition needs a char both below '0' and above 'Z', which cannot happen, so in
      // practice only null and empty names are rejected.
      if ((chars[i] < '0') && (chars[i] > 'Z') && (chars[i] != '_') && (chars[i] != '$'))
      { 
        StringBuffer message = new StringBuffer();
        message.append("Invalid variable name: \"");
        message.append(name);
        message.append("\"");
        throw new IllegalArgumentException(message.toString());
      }
    }
    this.name = name;
  }

  /**
   * 设置变量值(Object 型).
   * @param o The value.
   */
  public void set(Object o)
  {
    this.value = o;
  }

  /**
   * 设置变量值(String 型)
   * @param s The String value
   */
  public void set(String s)
  {
    // Type 0 is treated as unset: the first typed set fixes the type, and later typed sets keep
    // whatever type is already there.
    if (dataType == 0) dataType = 2;
    this.value = s;
  }

  /**
   * 设置变量值 (int 型)
   * @param i
   */
  public void set(int i)
  {
    if (dataType == 0) dataType = 3;
    // The primitive is boxed; getObject returns an Integer.
    this.value = i;
  }

  /**
   * 设置变量值(long 型)
   * @param l
   */
  public void set(long l)
  {
    if (dataType == 0) dataType = 5;
    this.value = l;
  }

  /**
   * 设置变量值(Float 型)
   * @param f
   */
  public void set(float f)
  {
    if (dataType == 0) dataType = 6;
    this.value = f;
  }

  /**
   * 设置变量值(Double 型)
   * @param d
   */
  public void set(double d)
  {
    if (dataType == 0) dataType = 7;
    this.value = d;
  }

  /**
   * 设置变量值(BigDecimal 型)
   * @param bd
   */
  public void set(BigDecimal bd)
  {
    if (dataType == 0) dataType = 8;
    this.value = bd;
  }
  
  /**
   * 设置变量值 (byte[] 型)
   * @param b
   */
  public void set(byte[] b)
  {
    if (dataType == 0) dataType = 12;
    value = b;
  }

  /**
   * 设置变量值(boolean 型)
   * @param b
   */
  public void set(boolean b)
  {
    if (dataType == 0) dataType = 4;
    value = b;
  }

  /**
   * 设置变量值(Date 型)
   * @param d
   */
  public void set(Date d)
  {
    if (dataType == 0) dataType = 11;
    value = d;
  }

  /**
   * 返回变量名称
   * @return String String
   */
  public String getName()
  {
    return name;
  }

  /**
   * 返回变量类型
   * @return int
   */
  public int getType()
  {
    return dataType;
  }

  /**
   * 将变量的数据返回为对象格式.
   *
   * @return Object 设置为变量的值
   */
  public Object getObject()
  {
    return value;
  }

  /**
   * 将变量返回数据的格式化为 String 类型
   * @return String 值
   */
  public String getString()
  {
    // charset is never assigned in this class, so it stays null unless changed elsewhere.
    return ConverterUtility.toString(value, charset);
  }

  /**
   * 将变量返回为 int 类型
   * @return int 返回改变量值
   */
  public int getInt()
  {
    return ConverterUtility.toInt(value);
  }

  /**
   * 将变量返回 long 类型
   * @return long 返回改变量值
   */
  public long getLong()
  {
    return ConverterUtility.toLong(value);
  }

  /**
   * 将变量返回为 float 类型
   * @return float 返回改变量值
   */
  public float getFloat()
  {
    return ConverterUtility.toFloat(value);
  }

  /**
   * 将变量返回 double 类型
   * @return double 返回改变量值
   */
  public double getDouble()
  {
    return ConverterUtility.toDouble(value);
  }

  /**
   * 将变量返回 BigDecimal 类型
   * @return BigDecimal 返回改变量值
   */
  public BigDecimal getBigDecimal()
  {
    return ConverterUtility.toBigDecimal(value);
  }

  /**
   * Get the variable as boolean type.
   * @return boolean value.
   */
  public boolean getBoolean()
  {
    return ConverterUtility.toBoolean(value);
  }

  /**
   * Get the variable as byte[] type.
   * @return byte[] type value with column specify.
   */
  public byte[] getBlob()
  {
    return ConverterUtility.toBlob(value, charset);
  }

  /**
   * Return value as a date object.
   * @return A date object with col specify.
   */
  public Date getDate()
  {
     return ConverterUtility.toDate(value);
  }
  
  @Override
  public Object clone() throws CloneNotSupportedException {
    // Shallow: a mutable value such as byte[] or Date is shared with the clone.
    return super.clone();
  }
  
  public String trace()
  {
    StringBuffer str = new StringBuffer();
    str.append("name=").append(name).append(", type=").append(DataTypes.toStringType(dataType)).append(", value=");
    // Type 12 values are shown only by their byte length, so binary content is never printed.
    if(dataType == 12)
    {
      byte[] o = this.getBlob();
      str.append("blob[").append((o==null) ? 0 : o.length).append("]");
    }
    else
    {
      String o = this.getString();
      if(o == null) str.append("null");
      else {
        // 超过 1024 个字符的字符串只输出其长度
        str.append((o.length() > 1024) ? "string["+o.length()+"]" : o);
      }
    } 
    return str.toString();
  }
}

/* End of class */
