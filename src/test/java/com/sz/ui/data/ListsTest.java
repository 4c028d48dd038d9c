/*
 * Covers the containers around DataSet and Variable: DataSetList keyed by set name, Variable with
 * a type fixed by typed sets, VariableList keyed by variable name, and PlatformData holding one
 * list of each. Each clone test changes the copy and checks that the original is unaffected.
 */
package com.sz.ui.data;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class ListsTest
{
  @Test
  public void dataSetListKeepsUniqueNamesAndClonesEachSet() throws Exception
  {
    DataSetList list = new DataSetList();
    DataSet a = new DataSet("a");
    a.addColumn("x");
    list.add(a);
    list.add(new DataSet("b"));
    assertEquals(2, list.size());
    assertSame(a, list.get("a"));
    assertSame(a, list.get(0));
    assertNull(list.get(2));
    assertNull(list.get("c"));
    // A second set with an existing name is refused, as is a set made without a name.
    assertThrows(IllegalArgumentException.class, () -> list.add(new DataSet("a")));
    assertThrows(IllegalArgumentException.class, () -> list.add(new DataSet()));

    // Cloning the list clones each set, so a column added through the copy leaves a with one
    // column.
    DataSetList copy = (DataSetList) list.clone();
    copy.get("a").addColumn("y");
    assertEquals(1, a.getColumnCount());
    assertTrue(list.trace().contains("name=b"));
  }

  @Test
  public void variableTypedSetsFixTheTypeAndReadBack() throws Exception
  {
    // Type 0 is undefined until the first typed set; set(12) fixes it to int (3), and the later
    // text "13" leaves that type and reads as 13.
    Variable v = new Variable("v", 0);
    v.set(12);
    v.set("13");
    assertEquals(3, v.getType());
    assertEquals(13, v.getInt());
    // A constructor type is kept; an empty name or code 14, past the last valid code 13, is
    // refused.
    assertEquals(2, new Variable("w", 2, 5).getType());
    assertThrows(IllegalArgumentException.class, () -> new Variable("", 2));
    assertThrows(IllegalArgumentException.class, () -> new Variable("x", 14));

    Date when = new Date(1565000000123L);
    Variable s = new Variable("s", 0);
    s.set("t");
    Variable l = new Variable("l", 0);
    l.set(9000000000L);
    Variable f = new Variable("f", 0);
    f.set(1.5f);
    Variable d = new Variable("d", 0);
    d.set(2.5);
    Variable bd = new Variable("bd", 0);
    bd.set(new BigDecimal("3.10"));
    Variable b = new Variable("b", 0);
    b.set(true);
    Variable dt = new Variable("dt", 0);
    dt.set(when);
    Variable blob = new Variable("blob", 0);
    blob.set("hi".getBytes("UTF-8"));
    assertEquals("t", s.getString());
    assertEquals(9000000000L, l.getLong());
    assertEquals(1.5f, f.getFloat(), 0);
    assertEquals(2.5, d.getDouble(), 0);
    assertEquals(new BigDecimal("3.10"), bd.getBigDecimal());
    assertTrue(b.getBoolean());
    // A boolean true reads as 1 through the int conversion.
    assertEquals(1, b.getInt());
    assertEquals(when, dt.getDate());
    assertEquals("hi", blob.getString());
    // Each typed set fixes the matching DataTypes code: string 2, long 5, float 6, double 7,
    // BigDecimal 8, boolean 4, date 11, blob 12.
    assertArrayEquals(new int[] {2, 5, 6, 7, 8, 4, 11, 12},
        new int[] {s.getType(), l.getType(), f.getType(), d.getType(), bd.getType(), b.getType(), dt.getType(), blob.getType()});

    Variable clone = (Variable) v.clone();
    clone.set(1);
    assertEquals(13, v.getInt());
    // Trace shows a blob as its length, here 2 bytes, not its contents.
    assertEquals("name=blob, type=blob, value=blob[2]", blob.trace());
    assertEquals("name=v, type=int, value=13", v.trace());
  }

  @Test
  public void variableListReplacesByNameAndClones() throws Exception
  {
    VariableList list = new VariableList();
    // Adding under an existing name replaces the variable, so size stays 1 and the value is "b".
    list.add(new Variable("v", 2, "a"));
    list.add(new Variable("v", 2, "b"));
    assertEquals(1, list.size());
    assertEquals("b", list.get("v").getString());
    assertTrue(list.keyList().contains("v"));
    VariableList copy = (VariableList) list.clone();
    copy.add(new Variable("w", 3));
    assertEquals(1, list.size());
    assertEquals("variable=[\n\tname=v, type=string, value=b]", list.trace());
  }

  @Test
  public void platformDataCloneCopiesBothLists() throws Exception
  {
    PlatformData pd = new PlatformData();
    // A fresh PlatformData has no lists, and its clone keeps them null; once set, the clone gets a
    // new variable list and new copies of each set.
    assertNull(((PlatformData) pd.clone()).getVariableList());
    VariableList vars = new VariableList();
    DataSetList sets = new DataSetList();
    sets.add(new DataSet("a"));
    pd.setVariableList(vars);
    pd.setDataSetList(sets);
    PlatformData copy = (PlatformData) pd.clone();
    assertNotSame(vars, copy.getVariableList());
    assertNotSame(sets.get("a"), copy.getDataSetList().get("a"));
  }
}
