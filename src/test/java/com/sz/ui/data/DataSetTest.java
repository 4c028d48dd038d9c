/*
 * Exercises DataSet through its public calls: column definitions and their refusals, row insertion
 * and removal, typed reads that convert whatever object a cell holds, and the change record that
 * keeps saved copies of updated rows and a list of removed rows. Most tests build a small table,
 * act on it, then check cells, row types or trace text. The clone and serialization tests check
 * that a copy has its own column lookup and change record.
 */
package com.sz.ui.data;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class DataSetTest
{
  private static DataSet names()
  {
    DataSet ds = new DataSet("people");
    ds.addColumn("name");
    ds.set(ds.newRow(), "name", "ann");
    ds.set(ds.newRow(), "name", "bob");
    return ds;
  }

  /**
   * Passes only when the call throws IllegalArgumentException and the message begins with the
   * given text, so each refusal is told apart by its message prefix and not just its type.
   */
  private static void assertRefused(String message, Runnable call)
  {
    IllegalArgumentException e = assertThrows(IllegalArgumentException.class, call::run);
    assertTrue(e.getMessage(), e.getMessage().startsWith(message));
  }

  @Test
  public void columnsCarryDefaultSizesAndTypeNames()
  {
    DataSet ds = new DataSet("t");
    ds.addColumn("name");
    ds.addColumn("qty", 3);
    ds.addColumn("note", 2, 40);
    ds.addColumn(new ColumnHeader("paid", 4));
    // A column added without a type becomes a string column with size 255, the default for code 2;
    // qty, with int code 3, gets 4.
    assertEquals(255, ds.getColumn("name").getDataSize());
    assertEquals(4, ds.getColumn(1).getDataSize());
    assertEquals(40, ds.getColumn("note").getDataSize());
    assertEquals(3, ds.getColumnIndex("paid"));
    // Index 4 is one past the last column and gives null instead of throwing.
    assertNull(ds.getColumn(4));
    String trace = ds.trace();
    assertTrue(trace, trace.contains("(name, string, 255)") && trace.contains("(qty, int, 4)"));
  }

  @Test
  public void columnRules()
  {
    DataSet ds = new DataSet("t");
    ds.addColumn("a");
    // The name is checked before the type, since " x" with the invalid code 99 reports the name;
    // sizes above 10000 are refused.
    assertRefused("Duplicate column name", () -> ds.addColumn("a"));
    assertRefused("Data column name must", () -> ds.addColumn(""));
    assertRefused("Invalid column name", () -> new ColumnHeader(" x", 99));
    assertRefused("Invalid data type", () -> new ColumnHeader("x", 99));
    assertRefused("Invalid column size", () -> ds.addColumn("b", 2, 10001));
    assertRefused("Invalid DataSet name", () -> new DataSet(" t"));
    ds.newRow();
    // A column cannot be removed while the table holds rows; clearData drops the rows but keeps
    // the columns, after which removal works and a second removal at index 0 finds nothing.
    assertThrows(IllegalStateException.class, () -> ds.removeColumn("a"));
    ds.clearData();
    assertEquals("a", ds.removeColumn("a").getName());
    assertNull(ds.removeColumn(0));
  }

  @Test
  public void rowsAndValues()
  {
    DataSet ds = new DataSet("t");
    ds.addColumn("a");
    ds.addColumn("b", 3);
    ds.set(ds.newRow(), "a", "x");
    // Inserting before row 0 moves the row holding "x" to index 1.
    ds.newRow(0);
    ds.set(0, 1, 5);
    assertEquals("x", ds.getString(1, "a"));
    assertEquals(5, ds.getInt(0, "b"));
    // Setting an unknown column is silently ignored until dynamic columns are on; then the same
    // call adds column c, and other rows read null there, as does a row index past the end.
    ds.set(0, "c", "lost");
    assertEquals(2, ds.getColumnCount());
    ds.setSupportDynamicColumn(true);
    ds.set(0, "c", "new");
    assertEquals("new", ds.getString(0, 2));
    assertNull(ds.getObject(1, "c"));
    assertNull(ds.getObject(5, "a"));
    ds.removeRow(0);
    assertEquals(1, ds.getRowCount());
    assertEquals("x", ds.getString(0, "a"));

    // The clone is independent: changing it and copying it into a fresh two-cell row leaves the
    // table's cell at "x".
    DataRow clone = ds.getRow(0).getClone();
    clone.setValue(0, "y");
    DataRow copy = new DataRow(2);
    copy.copyFrom(clone);
    assertEquals("y", copy.getValue(0));
    assertEquals("x", ds.getString(0, "a"));

    ds.clearData();
    assertFalse(ds.hasData());
    // clearData keeps all three columns, the dynamic one included; clear also drops the columns.
    assertEquals(3, ds.getColumnCount());
    ds.clear();
    assertEquals(0, ds.getColumnCount());
  }

  @Test
  public void typedReadsConvertEachKind() throws Exception
  {
    DataSet ds = new DataSet("t");
    // The table charset is UTF-16LE, so the blob read only passes if byte[] cells are decoded with
    // it, not with the UTF-8 fallback.
    ds.setCharset("UTF-16LE");
    // Every column is untyped, so each read below tests conversion of the stored object itself.
    for (String name : new String[] {"s", "i", "l", "f", "d", "bd", "dt", "blob", "bad"})
    {
      ds.addColumn(name);
    }
    ds.newRow();
    Date when = new Date(1565000000123L);
    ds.set(0, "s", "42");
    ds.set(0, "i", 7);
    ds.set(0, "l", 9000000000L);
    ds.set(0, "f", 1.5f);
    ds.set(0, "d", 2.75);
    ds.set(0, "bd", new BigDecimal("3.10"));
    ds.set(0, "dt", when);
    ds.set(0, "blob", "h\u00e9llo".getBytes("UTF-16LE"));
    ds.set(0, "bad", "abc");

    assertEquals(42, ds.getInt(0, "s"));
    assertEquals("7", ds.getString(0, "i"));
    assertEquals(7.0, ds.getDouble(0, "i"), 0);
    // A number read as a date is taken as milliseconds, so int 7 becomes the time 7 ms after the
    // epoch.
    assertEquals(new Date(7), ds.getDateTime(0, "i"));
    assertEquals(9000000000L, ds.getLong(0, "l"));
    assertEquals(1.5f, ds.getFloat(0, "f"), 0);
    // 2.75 read as int truncates to 2; read as BigDecimal it goes through the number's text,
    // giving exactly 2.75.
    assertEquals(2, ds.getInt(0, "d"));
    assertEquals(new BigDecimal("2.75"), ds.getBigDecimal(0, "d"));
    assertEquals(new BigDecimal("3.10"), ds.getBigDecimal(0, "bd"));
    assertEquals(when, ds.getDateTime(0, "dt"));
    // The date goes out as yyyy-MM-dd HH:mm:ss.SSS text and is parsed back; the 123 ms part
    // survives because the pattern keeps milliseconds.
    ds.set(0, "s", ds.getString(0, "dt"));
    assertEquals(when, ds.getDateTime(0, "s"));
    assertEquals("h\u00e9llo", ds.getString(0, "blob"));
    // Text is encoded in the table charset. Non-numeric text reads as 0 or null, and an unknown
    // column gives null or 0, not an error.
    assertArrayEquals("abc".getBytes("UTF-16LE"), ds.getBlob(0, "bad"));
    assertEquals(0, ds.getInt(0, "bad"));
    assertNull(ds.getDateTime(0, "bad"));
    assertNull(ds.getString(0, "none"));
    assertNull(ds.getBigDecimal(0, "none"));
    assertNull(ds.getBlob(0, "none"));
    assertEquals(0L, ds.getLong(0, "none"));
  }

  @Test
  public void recordKeepsSavedAndRemovedRows()
  {
    DataSet ds = names();
    ds.startStoreDataChanges();
    assertFalse(ds.hasDataChanges());
    ds.set(1, "name", "bobby");
    ds.set(1, "name", "robert");
    // The saved copy is taken only at the first update, so after two updates it still holds "bob";
    // an untouched row has no saved data.
    assertEquals("bob", ds.getSavedStringData(1, "name"));
    assertEquals(DataSet.ROW_TYPE_UPDATED, ds.getRowType(1));
    assertNull(ds.getSavedData(0, "name"));
    // A saved-data read of an unknown column throws, unlike plain reads.
    assertThrows(IllegalArgumentException.class, () -> ds.getSavedDateTimeData(1, "none"));

    // Removed rows keep removal order: removing index 1 then 0 puts "bob" at removed index 0 and
    // "ann" at 1.
    ds.removeRow(1);
    ds.removeRow(0);
    assertEquals(2, ds.getRemovedRowCount());
    assertEquals("bob", ds.getRemovedStringData(0, "name"));
    assertEquals("ann", ds.getRemovedStringData(1, "name"));
    // newRemovedRow adds an empty removed row that can be filled directly; the text "1" reads as
    // true.
    int removed = ds.newRemovedRow();
    ds.setRemovedData(removed, "name", "1");
    assertTrue(ds.getRemovedBooleanData(removed, "name"));
    assertTrue(ds.hasDataChanges());

    // Clearing empties the record, and once recording stops, new rows and removals add no changes.
    ds.clearDataChanges();
    assertFalse(ds.hasDataChanges());
    ds.stopStoreDataChanges();
    ds.set(ds.newRow(), "name", "cy");
    ds.removeRow(0);
    assertFalse(ds.hasDataChanges());
  }

  @Test
  public void setRowTypeMovesBetweenStates()
  {
    DataSet ds = names();
    ds.startStoreDataChanges();
    ds.setRowType(0, DataSet.ROW_TYPE_UPDATED);
    assertTrue(ds.hasSavedRow(0));
    ds.setRowType(0, DataSet.ROW_TYPE_INSERTED);
    assertFalse(ds.hasSavedRow(0));
    // Deleting a row marked inserted drops it with no removed record: "ann" goes, "bob" shifts to
    // index 0, and the removed count stays 0.
    ds.setRowType(0, DataSet.ROW_TYPE_DELETED);
    assertEquals(0, ds.getRemovedRowCount());
    assertEquals("bob", ds.getString(0, "name"));

    ds.stopStoreDataChanges();
    // With recording stopped, marking a row deleted still moves it to the removed list, so "bob"
    // and then the updated "cy" land at removed indexes 0 and 1.
    ds.setRowType(0, DataSet.ROW_TYPE_DELETED);
    assertEquals("bob", ds.getRemovedStringData(0, "name"));
    ds.set(ds.newRow(), "name", "cy");
    ds.setRowType(0, DataSet.ROW_TYPE_UPDATED);
    ds.setRowType(0, DataSet.ROW_TYPE_DELETED);
    assertEquals("cy", ds.getRemovedStringData(1, "name"));
  }

  @Test
  public void insertedRowKeepsSavedRowsAligned()
  {
    DataSet ds = names();
    ds.startStoreDataChanges();
    ds.set(1, "name", "bobby");
    // Saved copies shift with their rows: "bob"'s copy follows "bobby" to index 2, and "ann", now
    // at 1, has none.
    ds.newRow(0);
    assertEquals("bob", ds.getSavedData(2, "name"));
    assertNull(ds.getSavedData(1, "name"));
  }

  @Test
  public void savedDataCanBeSetBeforeRecording()
  {
    DataSet ds = names();
    ds.setSavedData(0, "name", "orig");
    assertEquals("orig", ds.getSavedStringData(0, "name"));
  }

  @Test
  public void cloneHasItsOwnColumnMapAndChanges() throws Exception
  {
    DataSet ds = new DataSet("t");
    ds.addColumn("a");
    ds.newRow();
    ds.setSavedData(0, "a", "orig");
    // Adding b to the clone leaves the original with one column, and clearing the clone's changes
    // keeps the original's saved row.
    DataSet c = (DataSet) ds.clone();
    c.addColumn("b");
    ds.getColumnIndex("a");
    c.set(0, "b", "v");
    assertEquals("v", c.getString(0, "b"));
    assertEquals(1, ds.getColumnCount());
    c.clearDataChanges();
    assertTrue(ds.hasSavedRow(0));
  }

  @Test
  public void serializationRebuildsColumnMap() throws Exception
  {
    DataSet ds = names();
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ObjectOutputStream out = new ObjectOutputStream(bytes))
    {
      out.writeObject(ds);
    }
    // Name lookups work on the deserialized copy, and its trace matches the original.
    DataSet copy = (DataSet) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    assertEquals("bob", copy.getString(1, "name"));
    assertEquals(ds.trace(), copy.trace());
  }
}
