/*
 * Checks DataSetUtility's reads that take a default: without a row index they read row 0, and the
 * default comes back for a missing column or an empty cell in row 1.
 */
package com.sz.ui.data;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.Test;

public class DataSetUtilityTest
{
  @Test
  public void readsTheCellOrTheDefault()
  {
    DataSet ds = new DataSet("t");
    ds.addColumn("n", 3);
    ds.addColumn("d", 7);
    ds.addColumn("when", 11);
    Date when = new Date(1000L);
    int row = ds.newRow();
    ds.set(row, "n", "5");
    ds.set(row, "d", 2.5);
    ds.set(row, "when", when);
    ds.newRow();

    // The text "5" stored in the int column reads back as the number 5.
    assertEquals(5, DataSetUtility.getInt(ds, "n", 7));
    assertEquals(7, DataSetUtility.getInt(ds, 1, "n", 7));
    assertEquals(7, DataSetUtility.getInt(ds, "missing", 7));
    // Without a default, the empty cell gives 0 rather than null.
    assertEquals(Integer.valueOf(0), DataSetUtility.getInteger(ds, 1, "n"));
    assertEquals(2.5, DataSetUtility.getDbl(ds, "d", 9.0), 0);
    assertEquals(9.0, DataSetUtility.getDbl(ds, 1, "d", 9.0), 0);
    assertEquals(9.0, DataSetUtility.getDouble(ds, "missing", 9.0), 0);
    assertEquals("5", DataSetUtility.getString(ds, "n"));
    assertEquals("x", DataSetUtility.getString(ds, 1, "n", "x"));
    assertEquals(when, DataSetUtility.getDate(ds, "when"));
    assertEquals(when, DataSetUtility.getDate(ds, 1, "when", when));
  }
}
