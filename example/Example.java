/*
 * Builds a three-row orders table with typed columns, then turns on change recording, updates one
 * cell and removes one row, and prints the saved and removed values. It then wraps the table in a
 * DataSetList, pairs it with a VariableList holding one BigDecimal variable, and prints both lists
 * from a PlatformData.
 */
import com.sz.ui.data.DataSet;
import com.sz.ui.data.DataSetList;
import com.sz.ui.data.PlatformData;
import com.sz.ui.data.Variable;
import com.sz.ui.data.VariableList;
import com.sz.util.AppDataUtility;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Uses the library as a caller would: a typed table, its record of changes, and a PlatformData.
 * Run after `mvn -B test` with `java -cp target/classes example/Example.java`.
 */
public class Example
{
  public static void main(String[] args)
  {
    DataSet ds = new DataSet("orders");
    ds.addColumn("id", 3);
    ds.addColumn("item");
    ds.addColumn("price", 8);
    // Type code 11 is Date in DataTypes, so getDateTime reads this column back as a Date.
    ds.addColumn("placed", 11);
    String[] items = {"pen", "ink", "paper"};
    for (int i = 0; i < items.length; i++)
    {
      int row = ds.newRow();
      ds.set(row, "id", i + 1);
      ds.set(row, "item", items[i]);
      // Price is 1.25 times the row's id, so row 1 (id 2, "ink") holds 2.50, keeping the scale of
      // 1.25.
      ds.set(row, "price", new BigDecimal("1.25").multiply(new BigDecimal(i + 1)));
      ds.set(row, "placed", new Date(AppDataUtility.getTime("2026-12-0" + (i + 1))));
    }
    System.out.println("row 1: id=" + ds.getInt(1, "id") + " item=" + ds.getString(1, "item")
        + " price=" + ds.getBigDecimal(1, "price") + " placed=" + ds.getDateTime(1, "placed"));

    // Edits made before this call are not recorded.
    ds.startStoreDataChanges();
    ds.set(0, "item", "pencil");
    // Removing the last row puts "paper" at removed index 0, so hasDataChanges now reports true.
    ds.removeRow(2);
    System.out.println("saved item of row 0: " + ds.getSavedStringData(0, "item")
        + ", now: " + ds.getString(0, "item"));
    System.out.println("removed rows: " + ds.getRemovedRowCount() + ", first removed item: "
        + ds.getRemovedStringData(0, "item") + ", changes: " + ds.hasDataChanges());

    DataSetList sets = new DataSetList();
    sets.add(ds);
    VariableList vars = new VariableList();
    // The variable starts with type 0 (undefined); setting a BigDecimal fixes it to type 8.
    Variable total = new Variable("total", 0);
    total.set(new BigDecimal("3.75"));
    vars.add(total);
    PlatformData data = new PlatformData();
    data.setDataSetList(sets);
    data.setVariableList(vars);
    System.out.println(data.getDataSetList().trace());
    System.out.println(data.getVariableList().trace());
  }
}
