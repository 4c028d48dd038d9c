/*
 * Holds a named, in-memory table: a list of column headers, a list of DataRow records addressed by
 * row and column index, and a name-to-index map that is rebuilt lazily whenever it has been
 * cleared. Typed getters read a cell through getObject and convert it with ConverterUtility,
 * passing the charset for string and byte values. When change tracking is on, the first write to a
 * NORMAL row snapshots it into savedRowList at the same index and marks it UPDATED, and removing a
 * row logs its pre-change data in removedRowList. savedRowList must stay index-aligned with
 * rowList, so row inserts and removals shift it and unset positions hold null. Columns can be
 * added at any time, widening every stored row, but can be removed only while rowList is empty.
 */
package com.sz.ui.data;

import com.sz.ui.data.converter.ConverterUtility;
import com.sz.util.AppDataUtility;

import java.io.ObjectInputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cloning copies the lists but shares the DataRow objects. The transient column map is recreated
 * empty after deserialization by readObject.
 */
public class DataSet implements Cloneable, Serializable {

	// DataSet的名称，这是必需的，该名称暂时不能为空字符串
	private String name = null;

	// getString方法返回String值时使用该字符集
	private String charset = null;

	// DataSet的字段头列表
	protected List<ColumnHeader> columnList = new ArrayList<>();

	// DataSet的字段头列表的名字的映射
	protected transient Map<String, Integer> columnMap = new HashMap<>();

	// DataSet的记录列表
	protected List<DataRow> rowList = new ArrayList<>();

	// DataSet保存之前的原始数据的记录列表，此处存储的记录对应DataSet的记录列表中相同下标的记录，而非某个主键
	protected List<DataRow> savedRowList = null;

	// 表示被DataSet标记为删除的记录列表
	protected List<DataRow> removedRowList = null;

	// 如果为true，则DataSet会保存各种数据变动
	private boolean storeDataChanges = false;

	// 如果为true，则当调用set方法时指定的字段还未创建时，自动创建字段，而无需调用addColumn
	private boolean supportDynamicColumn = false;

	/**
	 * Row state codes stored on each DataRow. saveRow, removeRow and setRowType move rows between
	 * them, and clearSavedData resets all rows to NORMAL.
	 */
	public static final int ROW_TYPE_NORMAL = 0;

	public static final int ROW_TYPE_INSERTED = 1;

	public static final int ROW_TYPE_UPDATED = 2;

	public static final int ROW_TYPE_DELETED = 3;

	/**
	 * Leaves name null, so getName returns null until setName is called.
	 */
	public DataSet() {
	}

	public DataSet(String name) {
		// Goes through setName, so a null, empty or space-led name throws IllegalArgumentException
		// here.
		setName(name);
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * The charset is handed to ConverterUtility by getString, getBlob and the saved and removed
	 * string and blob getters. Null is passed through as is.
	 */
	public void setCharset(String charset) {
		this.charset = charset;
	}

	// //////////////////////////////////////////////////////////////////////
	// 架构方法
	// //////////////////////////////////////////////////////////////////////
	public void setChangeStructureWithData(boolean changeStructureWithData) {
	}

	/**
	 * 指定list的名称，这个方法必须调用，对list名称有如下限制：
	 * 
	 * 1、非null、非空字符串； 2、不能以空格(0x20)开始；
	 */
	public void setName(String name) {
		if (name == null || name.equals("")) {
			throw new IllegalArgumentException("DataSet name must be specified.");
		}

		// Only the first character is checked, so names with inner or trailing spaces are
		// accepted.
		if (name.charAt(0) == (char) 0x20) {
			throw new IllegalArgumentException("Invalid DataSet name:" + name);
		}

		this.name = name;
	}

	/**
	 * 取得DataSet的名称
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * 增加一个类型代码为2的字段
	 * 
	 * @param columnName
	 *            字段名
	 */
	public void addColumn(String columnName) {
		// Delegates with the fixed type code 2. set(int, String, Object) also uses this overload
		// when it creates a dynamic column.
		addColumn(new ColumnHeader(columnName, 2));
	}

	/**
	 * 增加一个字段
	 * 
	 * @param columnName
	 *            字段名
	 * @param dataType
	 *            参见{@link DataTypes}
	 */
	public void addColumn(String columnName, int dataType) {
		addColumn(new ColumnHeader(columnName, dataType));
	}

	/**
	 * 增加一个字段
	 * 
	 * @param columnName
	 *            字段名
	 * @param dataType
	 *            参见{@link DataTypes}
	 * @param dataSize
	 */
	public void addColumn(String columnName, int dataType, int dataSize) {
		addColumn(new ColumnHeader(columnName, dataType, dataSize));
	}

	/**
	 * 增加一个字段
	 */
	public void addColumn(ColumnHeader header) {
		// The duplicate check runs before any row is widened, so a rejected name leaves the rows
		// and header list unchanged.
		if (getColumnIndex(header.getName()) != -1) {
			throw new IllegalArgumentException("Duplicate column name :" + header.getName());
		}

		// Existing rows get one extra cell through DataRow.add before the header is appended, so
		// row width matches the new column count. Only a non-empty rowList triggers this.
		if (hasData()) {
			increaseColumn();
		}

		// New columns always go at the end, so the indices of existing columns do not change. The
		// map is still cleared because it lacks the new name.
		columnList.add(header);

		// 由于原有的columnMap已经不适用了，需要清除从而在下次访问时重新构造
		columnMap.clear();
	}

	/**
	 * All three row lists are widened so saved and removed snapshots keep the same width as the
	 * live rows.
	 */
	private void increaseColumn() {
		// 对所有数据记录增加字段
		increaseColumn(rowList);
		increaseColumn(savedRowList);
		increaseColumn(removedRowList);
	}

	private void increaseColumn(List<DataRow> rowList) {
		// Lists that were never created are skipped, and null entries are skipped because
		// savedRowList uses null to mark rows without a snapshot.
		if (rowList != null) {
			int len = rowList.size();
			for (int i = 0; i < len; i++) {
				DataRow row = rowList.get(i);
				if (row != null) {
					row.add();
				}
			}
		}
	}

	/**
	 * Mirrors increaseColumn: the cell at columnIndex is dropped from every non-null row in all
	 * three lists, so later cells shift one place left.
	 */
	private void decreaseColumn(int columnIndex) {
		decreaseColumn(rowList, columnIndex);
		decreaseColumn(savedRowList, columnIndex);
		decreaseColumn(removedRowList, columnIndex);
	}

	private void decreaseColumn(List<DataRow> rowList, int columnIndex) {
		if (rowList != null) {
			int len = rowList.size();
			for (int i = 0; i < len; i++) {
				DataRow row = rowList.get(i);
				if (row != null) {
					row.remove(columnIndex);
				}
			}
		}
	}

	/**
	 * Blanks the cell at columnIndex in every non-null row of the three lists while keeping the
	 * column itself.
	 */
	private void clearColumn(int columnIndex) {
		clearColumn(rowList, columnIndex);
		clearColumn(savedRowList, columnIndex);
		clearColumn(removedRowList, columnIndex);
	}

	private void clearColumn(List<DataRow> rowList, int columnIndex) {
		if (rowList != null) {
			int len = rowList.size();
			for (int i = 0; i < len; i++) {
				DataRow row = rowList.get(i);
				if (row != null) {
					row.setValue(columnIndex, null);
				}
			}
		}
	}

	/**
	 * 删除一个字段
	 * 
	 * @return DataSet中被删除的字段，如果无匹配字段，则返回null
	 * @throws IllegalStateException
	 *             如果DataSet已经有数据了
	 */
	public ColumnHeader removeColumn(String columnName) {
		// An unknown name yields -1, which containsColumn rejects, so null is returned. This
		// happens only after the hasData check, which throws first when rows exist.
		return removeColumn(getColumnIndex(columnName));
	}

	public ColumnHeader removeColumn(int columnIndex) {
		// The check covers only live rows, so the call throws even when the named column does not
		// exist.
		if (hasData()) {
			throw new IllegalStateException("Unable to remove column: data already stored.");
		}

		// Cells are removed from the rows before the header, and the map is cleared because every
		// later column moves down one index. For example, with columns [a, b, c], removing index 1
		// moves c from 2 to 1.
		if (containsColumn(columnIndex)) {
			decreaseColumn(columnIndex);
			ColumnHeader ret = columnList.remove(columnIndex);
			columnMap.clear();
			return ret;
		} else {
			return null;
		}
	}

	/**
	 * 判断DataSet是否有数据，注意即使DataRow所有的col都是null，它也算是有数据了
	 */
	public boolean hasData() {
		// Only live rows count. Saved snapshots or removed rows alone do not make this true.
		return !rowList.isEmpty();
	}

	// //////////////////////////////////////////////////////////////////////
	// 数据访问方法
	// //////////////////////////////////////////////////////////////////////

	/**
	 * 取出指定行的数据，如果不存在，则返回null
	 */
	public DataRow getRow(int rowIndex) {
		// Out-of-range indices return null rather than throwing. Callers such as set and getObject
		// rely on this to ignore bad indices silently.
		if (rowIndex < 0 || rowIndex >= rowList.size()) {
			return null;
		}

		return rowList.get(rowIndex);
	}

	/**
	 * 取出指定行的修改前的原始数据，如果不存在，则返回null
	 */
	public DataRow getSavedRow(int rowIndex) {
		// Returns null both when the list was never created or is too short, and when the slot
		// holds the null gap for a row that has no snapshot.
		if (savedRowList == null || rowIndex >= savedRowList.size()) {
			return null;
		}

		return savedRowList.get(rowIndex);
	}

	/**
	 * 取出指定字段头，如果指定下标越界，则返回null
	 */
	public ColumnHeader getColumn(int columnIndex) {
		// An unknown column name resolves to -1 and lands here, so getColumn(String) returns null
		// for names that do not exist.
		if (columnIndex < 0 || columnIndex >= columnList.size()) {
			return null;
		}

		return columnList.get(columnIndex);
	}

	public ColumnHeader getColumn(String columnName) {
		return getColumn(getColumnIndex(columnName));
	}

	/**
	 * 设置单元格的数据
	 */
	public void set(int rowIndex, String columnName, Object value) {
		// With dynamic columns on, an unknown name adds a column with type code 2, widening
		// existing rows. The index is then looked up again, which rebuilds the cleared map. With
		// dynamic columns off, the -1 index makes set(int, int, Object) do nothing.
		int columnIndex = getColumnIndex(columnName);

		// 支持动态增加字段
		if (columnIndex == -1 && supportDynamicColumn) {
			addColumn(columnName);
			columnIndex = getColumnIndex(columnName);

		}

		set(rowIndex, columnIndex, value);
	}

	/**
	 * 设置修改前的数据
	 */
	public void setSavedData(int rowIndex, String columnName, Object value) {
		setSavedData(rowIndex, getColumnIndex(columnName), value);
	}

	/**
	 * 设置修改前的数据
	 */
	public void setSavedData(int rowIndex, int columnIndex, Object value) {
		// If the row has no snapshot yet, an empty one sized to the current column count is
		// created at rowIndex. Any gap before it is padded with nulls by setSavedRow.
		DataRow savedRow = getSavedRow(rowIndex);

		if (savedRow == null) {
			savedRow = newSavedRow(rowIndex);
		}

		savedRow.setValue(columnIndex, value);
	}

	/**
	 * 取得字段的index，如果字段名为null或者找不到对应的字段，则返回-1
	 */
	public int getColumnIndex(String columnName) {
		// Names rejected by AppDataUtility.isNull return -1 before the map is consulted.
		if (AppDataUtility.isNull(columnName)) {
			return -1;
		}

		// 字段名映射为空时按需重建
		checkColumnMap();

		Integer temp = columnMap.get(columnName);
		return (temp != null ? temp.intValue() : -1);
	}

	/**
	 * 设置指定字段的值
	 */
	public void set(int rowIndex, int columnIndex, Object value) {
		// Bad row or column indices make the write a silent no-op. Nothing is snapshotted in that
		// case.
		DataRow row = getRow(rowIndex);
		ColumnHeader columnHeader = getColumn(columnIndex);

		if (row == null || columnHeader == null) {
			return;
		}

		// The snapshot is taken before the write, so the saved row holds the old value. Only a
		// NORMAL row is copied, so later writes to the same row, now UPDATED, keep the first
		// snapshot.
		if (isStoreDataChanges()) {
			saveRow(rowIndex);
		}

		row.setValue(columnIndex, value);
	}

	public Object getObject(int rowIndex, String columnName) {
		return getObject(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的原始数据
	 */
	public Object getObject(int rowIndex, int columnIndex) {
		// Null returned here for bad indices is what the typed getters below pass to
		// ConverterUtility.
		DataRow row = getRow(rowIndex);
		ColumnHeader columnHeader = getColumn(columnIndex);

		if (row == null || columnHeader == null) {
			return null;
		}

		return row.getValue(columnIndex);
	}

	/**
	 * 取得指定字段的字符串值
	 */
	public String getString(int rowIndex, String columnName) {
		return getString(rowIndex, getColumnIndex(columnName));
	}

	public String getString(int rowIndex, int columnIndex) {
		return ConverterUtility.toString(getObject(rowIndex, columnIndex), charset);
	}

	public int getInt(int rowIndex, String columnName) {
		return getInt(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的int值
	 */
	public int getInt(int rowIndex, int columnIndex) {
		return ConverterUtility.toInt(getObject(rowIndex, columnIndex));
	}

	public long getLong(int rowIndex, String columnName) {
		return getLong(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的long值
	 */
	public long getLong(int rowIndex, int columnIndex) {
		return ConverterUtility.toLong(getObject(rowIndex, columnIndex));
	}

	public float getFloat(int rowIndex, String columnName) {
		return getFloat(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的float值
	 */
	public float getFloat(int rowIndex, int columnIndex) {
		return ConverterUtility.toFloat(getObject(rowIndex, columnIndex));
	}

	public double getDouble(int rowIndex, String columnName) {
		return getDouble(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的double值
	 */
	public double getDouble(int rowIndex, int columnIndex) {
		return ConverterUtility.toDouble(getObject(rowIndex, columnIndex));
	}

	public BigDecimal getBigDecimal(int rowIndex, String columnName) {
		return getBigDecimal(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的BigDecimal值
	 */
	public BigDecimal getBigDecimal(int rowIndex, int columnIndex) {
		return ConverterUtility.toBigDecimal(getObject(rowIndex, columnIndex));
	}

	public Date getDateTime(int rowIndex, String columnName) {
		return getDateTime(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得指定字段的日期时间值
	 */
	public Date getDateTime(int rowIndex, int columnIndex) {
		return ConverterUtility.toDate(getObject(rowIndex, columnIndex));
	}

	public byte[] getBlob(int rowIndex, String columnName) {
		return getBlob(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 取得二进制值
	 */
	public byte[] getBlob(int rowIndex, int columnIndex) {
		return ConverterUtility.toBlob(getObject(rowIndex, columnIndex), charset);
	}

	/**
	 * 取得DataSet的record数
	 */
	public int getRowCount() {
		return rowList.size();
	}

	/**
	 * 取得DataSet的字段数
	 */
	public int getColumnCount() {
		return columnList.size();
	}

	/**
	 * 新增一条空的记录
	 * 
	 * @return 新增记录的行下标
	 */
	public int newRow() {
		// The new row is sized to the current column count and appended. savedRowList needs no
		// shift because nothing in it lies past the end of rowList.
		rowList.add(new DataRow(getColumnCount()));
		return getRowCount() - 1;
	}

	/**
	 * 在指定位置新增一条空的记录
	 */
	public int newRow(int rowIndex) {
		// rowIndex may equal the row count to append; beyond that ArrayList throws. savedRowList
		// is shifted with it, so saved rows stay index-aligned.
		rowList.add(rowIndex, new DataRow(getColumnCount()));
		// A null gap is inserted only when rowIndex is inside savedRowList. For example, with
		// savedRowList of size 3 and rowIndex 1, entries 1 and 2 move to 2 and 3, matching the
		// shifted rows. At or beyond its end nothing is added, since those indices already read as
		// having no snapshot.
		if (savedRowList != null) insertSavedRow(rowIndex, null);
		return rowIndex;
	}

	/**
	 * 取得指定记录的状态
	 */
	public int getRowType(int rowIndex) {
		// getRow returns null for an out-of-range index, so this throws NullPointerException
		// instead of returning a code.
		return getRow(rowIndex).getType();
	}

	/**
	 * 清除DataSet里面的所有记录，Column不受影响
	 */
	public void clearData() {
		// Only live rows are dropped. Saved snapshots, removed rows and columns remain.
		rowList.clear();
	}

	/**
	 * 清除DataSet里面的所有记录和字段
	 */
	public void clear() {
		// Headers and the name map are cleared along with the rows. savedRowList and
		// removedRowList are left as they are.
		clearData();
		columnList.clear();
		columnMap.clear();
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// 只复制字段列表、记录列表和数据修改列表本身，记录对象仍然共享
		DataSet list = (DataSet) super.clone();
		list.columnList = (List<ColumnHeader>) ((ArrayList<ColumnHeader>) columnList).clone();
		list.rowList = (List<DataRow>) ((ArrayList<DataRow>) rowList).clone();
		// A fresh map is used so the copies do not share and clear one another's index cache. It
		// is refilled on the first lookup.
		list.columnMap = new HashMap<String, Integer>();
		// The change lists are copied only if they exist, so a clone of an untracked set also
		// starts with null lists.
		if (savedRowList != null) list.savedRowList = new ArrayList<DataRow>(savedRowList);
		if (removedRowList != null) list.removedRowList = new ArrayList<DataRow>(removedRowList);
		return list;
	}

	/**
	 * 调试信息
	 */
	public String trace() {
		// Produces a multi-line dump: a header line, one entry per column with index, name, type
		// string and size, then one line per row with the cell values.
		StringBuffer buffer = new StringBuffer();

		final int colCount = getColumnCount();
		final int rowCount = getRowCount();
		buffer.append("name=").append(name);
		buffer.append(", columnCount=").append(colCount);
		buffer.append(", rowCount=").append(rowCount);
		buffer.append(", charset=").append((charset == null ? "" : charset)).append("\n");
		buffer.append(", columns=[\n");
		for (int i = 0; i < colCount; i++) {
			ColumnHeader header = getColumn(i);
			buffer.append("\t");
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("index=").append(i);
			buffer.append(" (").append(header.getName());
			buffer.append(", ").append(DataTypes.toStringType(header.getDataType()));
			buffer.append(", ").append(header.getDataSize());
			buffer.append(")");
		}

		buffer.append("]\n");
		buffer.append(", rows=[");
		for (int i = 0; i < rowCount; i++) {
			buffer.append("\n").append("row=").append(i).append(" (");

			for (int j = 0; j < colCount; j++) {
				if (j > 0) {
					buffer.append(",");
				}

				// 对BLOB数据的处理
				if (getColumn(j).getDataType() == 12) {
					byte[] data = getBlob(i, j);
					buffer.append("blob[").append(data == null ? "0" : String.valueOf(data.length)).append("]");
					continue;
				}

				String value = getString(i, j);
				if (value == null) {
					buffer.append("null");
				} else {
					// 每一个记录的字符串值如果大于1K，则不调试真实值
					buffer.append(value.length() > 1024 ? ("string[" + value.length() + "]") : value);
				}
			}
			buffer.append(")");
		}

		buffer.append("]");

		return buffer.toString();
	}

	// //////////////////////////////////////////////////////////////////////
	// 数据变动处理
	// //////////////////////////////////////////////////////////////////////
	List<DataRow> createRowList() {
		// Factory for the saved and removed lists, created only on demand by the check methods and
		// startStoreDataChanges.
		return new ArrayList<DataRow>();
	}

	private void checkSavedRowList() {
		if (savedRowList == null) {
			savedRowList = createRowList();
		}
	}

	private void checkRemovedRowList() {
		if (removedRowList == null) {
			removedRowList = createRowList();
		}
	}

	/**
	 * 开始记录数据修改，并清除已有的数据修改
	 */
	public void startStoreDataChanges() {
		// Unlike the no-argument stopStoreDataChanges, this overload discards any existing
		// changes.
		startStoreDataChanges(false);
	}

	/**
	 * 开始记录数据修改，keepDataChanges为false时清除已有的数据修改
	 */
	public void startStoreDataChanges(boolean keepDataChanges) {
		// Both change lists are created before any tracked write, so saveRow and addRemovedRow
		// always find them.
		storeDataChanges = true;

		if (savedRowList == null) {
			savedRowList = createRowList();
		}

		if (removedRowList == null) {
			removedRowList = createRowList();
		}

		// 清除尚未保存的数据改变
		if (!keepDataChanges) {
			// Discarding also resets every live row's type to NORMAL through clearSavedData.
			clearDataChanges();
		}
	}

	/**
	 * 停止记录数据修改
	 */
	public void stopStoreDataChanges() {
		// Keeps the recorded changes by default, so they can still be read after tracking stops.
		stopStoreDataChanges(true);
	}

	public void stopStoreDataChanges(boolean keepDataChanges) {
		// Only the flag changes. The saved and removed lists stay allocated and keep their
		// contents unless keepDataChanges is false.
		if (storeDataChanges) {
			storeDataChanges = false;
		}

		// 清除尚未保存的数据改变
		if (!keepDataChanges) {
			clearDataChanges();
		}
	}

	public boolean isStoreDataChanges() {
		return storeDataChanges;
	}

	/**
	 * 是否有未保存的数据改变
	 */
	public boolean hasDataChanges() {
		// Null gaps in savedRowList do not count. Only real snapshots or any removed row make this
		// true.
		return (hasSavedData() || hasRemovedData());
	}

	/**
	 * 清除尚未保存的数据改变
	 */
	public void clearDataChanges() {
		clearSavedData();
		clearRemovedData();
	}

	/**
	 * Three cases keep the entry at rowIndex. For example, with a list of size 2, index 1 replaces
	 * an entry, index 2 appends, and index 4 pads two nulls and then appends at 4.
	 */
	void setSavedRow(int rowIndex, DataRow savedRow) {
		checkSavedRowList();
		int deltaLen = rowIndex - savedRowList.size();
		if (deltaLen < 0) {
			savedRowList.set(rowIndex, savedRow);
		} else if (deltaLen > 0) {
			for (int j = 0; j < deltaLen; j++) {
				savedRowList.add(null);
			}
			savedRowList.add(savedRow);
		} else {
			savedRowList.add(savedRow);
		}
	}

	void insertSavedRow(int rowIndex, DataRow savedRow) {
		// Requires savedRowList to exist, since it is used without a null check. newRow checks
		// this before calling.
		int deltaLen = rowIndex - savedRowList.size();

		// 空记录只在rowIndex处于已有范围内时插入，以保持下标对应
		if (savedRow == null) {
			if (deltaLen < 0) {
				savedRowList.add(rowIndex, savedRow);
			}
		} else {
			// A real row inside the range shifts later entries right. At or past the end, the list
			// is padded with nulls so the row lands exactly at rowIndex.
			if (deltaLen < 0) {
				savedRowList.add(rowIndex, savedRow);
			} else {
				for (int j = 0; j < deltaLen; j++) {
					savedRowList.add(null);
				}
				savedRowList.add(savedRow);
			}
		}
	}

	/**
	 * 新增记录的修改前的数据
	 */
	DataRow newSavedRow(int rowIndex) {
		// The returned row is the one stored in savedRowList, so callers such as setSavedData
		// write straight into the snapshot.
		DataRow row = createRow();
		setSavedRow(rowIndex, row);
		return row;
	}

	/**
	 * 指定的记录是否已经保存了数据修改
	 */
	public boolean hasSavedRow(int rowIndex) {
		// A null gap counts as no snapshot, the same as an index past the end.
		if (savedRowList != null && rowIndex < savedRowList.size()) {
			return savedRowList.get(rowIndex) != null;
		}

		return false;
	}

	// 由于saveRowList中的某些位置可能上是空的，所以saveRowList.size()可能大于有数据的记录数
	public int getSavedRowCount() {
		// Counts only non-null entries. For example, [row, null, row] has size 3 but a count of 2.
		int rowCount = savedRowList != null ? savedRowList.size() : 0;
		// 由于savedRowList中可能存在空项，所以需要逐一判断
		if (rowCount == 0) {
			return 0;
		} else {
			int ret = 0;
			for (int i = 0; i < rowCount; i++) {
				if (savedRowList.get(i) != null) {
					ret++;
				}
			}
			return ret;
		}
	}

	void copySavedRow(int rowIndex, DataRow row) {
		// The copy is sized to the current column count, filled through copyFrom, and keeps the
		// source row's type.
		DataRow newSavedRow = createRow();
		newSavedRow.copyFrom(row);
		newSavedRow.setType(row.getType());
		setSavedRow(rowIndex, newSavedRow);
	}

	/**
	 * 清除已经保存了数据修改
	 */
	public void clearSavedData() {
		// Types are reset only when tracking lists exist, and INSERTED and UPDATED rows alike
		// become NORMAL. The list is emptied, not set back to null.
		if (savedRowList != null) {
			// 清除每行的type
			int rowCount = getRowCount();
			for (int i = 0; i < rowCount; i++) {
				DataRow row = getRow(i);
				row.setType(ROW_TYPE_NORMAL);
			}

			savedRowList.clear();
		}
	}

	/**
	 * 是否已经保存了数据修改
	 */
	public boolean hasSavedData() {
		return (getSavedRowCount() > 0);
	}

	DataRow createRow() {
		return new DataRow(getColumnCount());
	}

	/**
	 * 取得被删除的某一行的数据
	 */
	DataRow getRemovedRow(int rowIndex) {
		// rowIndex here is a position in removedRowList, in the order rows were removed, not an
		// index into the live rows.
		if (removedRowList == null || rowIndex >= removedRowList.size()) {
			return null;
		}

		return removedRowList.get(rowIndex);
	}

	void addRemovedRow(DataRow row) {
		checkRemovedRowList();

		// Every row logged through this path is marked DELETED, including the copy made by
		// copyRemovedRow.
		row.setType(DataSet.ROW_TYPE_DELETED);

		removedRowList.add(row);
	}

	/**
	 * 新增记录删除之前的数据
	 */
	public int newRemovedRow() {
		// Unlike addRemovedRow, the new row keeps its default type. The returned index is meant
		// for setRemovedData.
		checkRemovedRowList();
		DataRow row = createRow();
		removedRowList.add(row);
		return removedRowList.size() - 1;
	}

	/**
	 * 取得被删除的行的数量
	 */
	public int getRemovedRowCount() {
		return (removedRowList != null ? removedRowList.size() : 0);
	}

	void copyRemovedRow(DataRow row) {
		DataRow newRemovedRow = createRow();
		newRemovedRow.copyFrom(row);
		// addRemovedRow then replaces this type with DELETED.
		newRemovedRow.setType(row.getType());
		addRemovedRow(newRemovedRow);
	}

	/**
	 * 清除已经被删除的记录数据
	 */
	public void clearRemovedData() {
		if (removedRowList != null) {
			removedRowList.clear();
		}
	}

	/**
	 * 是否已经有过数据删除
	 */
	public boolean hasRemovedData() {
		return (getRemovedRowCount() > 0);
	}

	/**
	 * remove shifts later snapshots down by one, keeping them aligned with rowList after a row is
	 * removed from it.
	 */
	DataRow removeSavedRow(int rowIndex) {
		if (savedRowList != null && rowIndex < savedRowList.size()) {
			return savedRowList.remove(rowIndex);
		} else {
			return null;
		}
	}

	/**
	 * Leaves a null gap instead of shifting, because the row itself stays in rowList at the same
	 * index.
	 */
	DataRow clearSavedRow(int rowIndex) {
		if (savedRowList != null && rowIndex < savedRowList.size()) {
			return savedRowList.set(rowIndex, null);
		} else {
			return null;
		}
	}

	public void removeRow(int rowIndex) {
		removeRow(rowIndex, false);
	}

	/**
	 * The row leaves rowList first. Then, if tracking or forced, it is logged according to its
	 * type. NORMAL rows are logged as they are. INSERTED rows are not logged, since they have no
	 * earlier state. UPDATED rows log their snapshot. Rows of any other type are only dropped.
	 */
	private void removeRow(int rowIndex, boolean force) {
		if (containsRow(rowIndex)) {
			DataRow row = rowList.remove(rowIndex);

			// 只在记录数据修改或强制删除时登记被删除的记录
			if (isStoreDataChanges() || force) {
				int rowType = row.getType();
				if (rowType == ROW_TYPE_NORMAL) {
					addRemovedRow(row);
					// Any entry at this index is removed so later snapshots shift with the rows.
					// For example, with savedRowList [null, S1, null, S3] and row 1 removed, the
					// list becomes [null, null, S3].
					removeSavedRow(rowIndex);
				} else if (rowType == ROW_TYPE_INSERTED) {
					removeSavedRow(rowIndex);
				} else if (rowType == ROW_TYPE_UPDATED) {
					// Without a snapshot (marked UPDATED while changes were not stored) the row is
					// logged as it stands.
					DataRow savedRow = removeSavedRow(rowIndex);
					addRemovedRow(savedRow != null ? savedRow : row);
				}
			}
		}
	}

	// //////////////////////////////////////////////////////////////////////
	// 有效性检查
	// //////////////////////////////////////////////////////////////////////
	private void checkColumnMap() {
		// An empty map is the signal that it is stale. Every structure change clears it, and the
		// next lookup rebuilds it from the header positions.
		if (!columnList.isEmpty() && columnMap.isEmpty()) {
			int i = 0;
			for (ColumnHeader header : columnList) {
				String columnName = header.getName();
				columnMap.put(columnName, new Integer(i));
				i++;
			}
		}
	}

	private boolean containsColumn(int columnIndex) {
		return containsColumn(columnIndex, false);
	}

	private boolean containsColumn(int columnIndex, boolean inclusiveEnd) {
		// With three columns, exclusive mode accepts 0 to 2 and inclusive mode accepts 0 to 3.
		int max = (inclusiveEnd ? columnList.size() : columnList.size() - 1);
		return (columnIndex >= 0 && columnIndex <= max);
	}

	private boolean containsRow(int rowIndex) {
		return (rowIndex >= 0 && rowIndex < rowList.size());
	}

	private boolean containsRemovedRow(int removedRowIndex) {
		return (removedRowIndex >= 0 && removedRowIndex < getRemovedRowCount());
	}

	private void checkColumnName(String columnName) {
		// Lookup goes through the name map, so unknown names throw IllegalArgumentException.
		if (!containsColumn(columnName)) {
			throw new IllegalArgumentException("Invalid column name: " + columnName);
		}
	}

	private void checkColumnIndex(int columnIndex) {
		if (!containsColumn(columnIndex)) {
			throw new IndexOutOfBoundsException("Invalid column index value: columnIndex=" + columnIndex + ", columnCount=" + getColumnCount());
		}
	}

	private void checkRowIndex(int rowIndex) {
		if (!containsRow(rowIndex)) {
			throw new IndexOutOfBoundsException("Invalid row index value: rowIndex=" + rowIndex + ", rowCount=" + getRowCount());
		}
	}

	private void checkRemovedRowIndex(int removedRowIndex) {
		if (!containsRemovedRow(removedRowIndex)) {
			throw new IndexOutOfBoundsException("Invalid removed row index value: removedRowIndex=" + removedRowIndex + ", removedRowCount=" + getRemovedRowCount());
		}
	}

	public boolean containsColumn(String columnName) {
		if (AppDataUtility.isNull(columnName)) {
			return false;
		}

		// 字段名映射为空时按需重建
		checkColumnMap();

		// Rebuilds the map if needed, then tests membership. A name is present only if a header
		// with that exact name exists.
		return (columnMap.get(columnName) != null);
	}

	// //////////////////////////////////////////////////////////////////////
	// 数据保存
	// //////////////////////////////////////////////////////////////////////
	public void setRowType(int rowIndex, int rowType) {
		// The row is read without a null check, so an out-of-range index throws
		// NullPointerException in the tracking branch.
		DataRow row = getRow(rowIndex);
		if (isStoreDataChanges()) {
			int curRowType = row.getType();

			if (curRowType == DataSet.ROW_TYPE_NORMAL) {
				if (rowType == DataSet.ROW_TYPE_NORMAL) {
				} else if (rowType == DataSet.ROW_TYPE_INSERTED) {
					row.setType(DataSet.ROW_TYPE_INSERTED);
				} else if (rowType == DataSet.ROW_TYPE_UPDATED) {
					row.setType(DataSet.ROW_TYPE_UPDATED);
					// NORMAL or INSERTED to UPDATED creates an empty snapshot via newSavedRow, not
					// a copy of the current values.
					newSavedRow(rowIndex);
				} else if (rowType == DataSet.ROW_TYPE_DELETED) {
					// Goes through removeRow, which logs the row in removedRowList according to
					// its current type.
					removeRow(rowIndex);
				}
			} else if (curRowType == DataSet.ROW_TYPE_INSERTED) {
				if (rowType == DataSet.ROW_TYPE_NORMAL) {
					row.setType(DataSet.ROW_TYPE_NORMAL);
				} else if (rowType == DataSet.ROW_TYPE_INSERTED) {
				} else if (rowType == DataSet.ROW_TYPE_UPDATED) {
					row.setType(DataSet.ROW_TYPE_UPDATED);
					newSavedRow(rowIndex);
				} else if (rowType == DataSet.ROW_TYPE_DELETED) {
					removeRow(rowIndex);
				}
			} else if (curRowType == DataSet.ROW_TYPE_UPDATED) {
				if (rowType == DataSet.ROW_TYPE_NORMAL) {
					row.setType(DataSet.ROW_TYPE_NORMAL);
					// Leaving UPDATED replaces the snapshot with a null gap, so indices stay
					// aligned with rowList.
					clearSavedRow(rowIndex);
				} else if (rowType == DataSet.ROW_TYPE_INSERTED) {
					row.setType(DataSet.ROW_TYPE_INSERTED);
					clearSavedRow(rowIndex);
				} else if (rowType == DataSet.ROW_TYPE_UPDATED) {
				} else if (rowType == DataSet.ROW_TYPE_DELETED) {
					removeRow(rowIndex);
				}
			}
		} else {
			// Without tracking, types are stored as given and no snapshot is made. DELETED still
			// removes the row, and the force flag makes removeRow log it anyway, creating
			// removedRowList if needed.
			if (rowType == DataSet.ROW_TYPE_NORMAL || rowType == DataSet.ROW_TYPE_INSERTED || rowType == DataSet.ROW_TYPE_UPDATED) {
				row.setType(rowType);
			} else if (rowType == DataSet.ROW_TYPE_DELETED) {
				removeRow(rowIndex, true);
			}
		}
	}

	/**
	 * 保存修改前的数据
	 */
	private void saveRow(int rowIndex) {
		DataRow row = getRow(rowIndex);

		// Only NORMAL rows are snapshotted. INSERTED rows are edited in place, and UPDATED rows
		// keep their first snapshot.
		if (row.getType() == ROW_TYPE_NORMAL) {
			try {
				// The copy is taken before the type changes to UPDATED, so the saved row reflects
				// the state before the edit.
				DataRow oldRow = (DataRow) row.clone();
				row.setType(ROW_TYPE_UPDATED);
				setSavedRow(rowIndex, oldRow);
			} catch (CloneNotSupportedException ex) {
				// If cloning is refused, a row of the same size is filled through copyTo instead,
				// and the result is stored the same way.
				DataRow oldRow = new DataRow(row.size());
				row.copyTo(oldRow);
				row.setType(ROW_TYPE_UPDATED);
				setSavedRow(rowIndex, oldRow);
			}
		}
	}

	/**
	 * 获取修改前的数据
	 */
	public Object getSavedData(int rowIndex, String columnName) {
		return getSavedData(rowIndex, getColumnIndex(columnName));
	}

	public String getSavedStringData(int rowIndex, String columnName) {
		return getSavedStringData(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 获取修改前的数据，如果为空则返回defaultValue
	 */
	public String getSavedStringData(int rowIndex, String columnName, String defaultValue) {
		String value = getSavedStringData(rowIndex, columnName);
		return (value != null ? value : defaultValue);
	}

	public int getSavedIntData(int rowIndex, String columnName) {
		return getSavedIntData(rowIndex, getColumnIndex(columnName));
	}

	public boolean getSavedBooleanData(int rowIndex, String columnName) {
		return getSavedBooleanData(rowIndex, getColumnIndex(columnName));
	}

	public long getSavedLongData(int rowIndex, String columnName) {
		return getSavedLongData(rowIndex, getColumnIndex(columnName));
	}

	public float getSavedFloatData(int rowIndex, String columnName) {
		return getSavedFloatData(rowIndex, getColumnIndex(columnName));
	}

	public double getSavedDoubleData(int rowIndex, String columnName) {
		return getSavedDoubleData(rowIndex, getColumnIndex(columnName));
	}

	public BigDecimal getSavedBigDecimalData(int rowIndex, String columnName) {
		return getSavedBigDecimalData(rowIndex, getColumnIndex(columnName));
	}

	public Date getSavedDateTimeData(int rowIndex, String columnName) {
		// Unlike the other by-name saved getters, this overload and getSavedBlobData throw
		// IllegalArgumentException for an unknown name instead of converting a null.
		checkColumnName(columnName);

		return getSavedDateTimeData(rowIndex, getColumnIndex(columnName));
	}

	public byte[] getSavedBlobData(int rowIndex, String columnName) {
		checkColumnName(columnName);

		return getSavedBlobData(rowIndex, getColumnIndex(columnName));
	}

	public Object getSavedData(int rowIndex, int columnIndex) {
		// An invalid column returns null before the snapshot is looked up. A null gap at rowIndex
		// also returns null.
		ColumnHeader column = getColumn(columnIndex);
		if (column == null) {
			return null;
		}

		DataRow row = getSavedRow(rowIndex);
		return row != null ? row.getValue(columnIndex) : null;
	}

	public String getSavedStringData(int rowIndex, int columnIndex) {
		return ConverterUtility.toString(getSavedData(rowIndex, columnIndex), getCharset());
	}

	/**
	 * 获取修改前的数据，如果为空则返回defaultValue
	 */
	public String getSavedStringData(int rowIndex, int columnIndex, String defaultValue) {
		String value = getSavedStringData(rowIndex, columnIndex);
		return (value != null ? value : defaultValue);
	}

	public int getSavedIntData(int rowIndex, int columnIndex) {
		return ConverterUtility.toInt(getSavedData(rowIndex, columnIndex));
	}

	public boolean getSavedBooleanData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBoolean(getSavedData(rowIndex, columnIndex));
	}

	public long getSavedLongData(int rowIndex, int columnIndex) {
		return ConverterUtility.toLong(getSavedData(rowIndex, columnIndex));
	}

	public float getSavedFloatData(int rowIndex, int columnIndex) {
		return ConverterUtility.toFloat(getSavedData(rowIndex, columnIndex));
	}

	public double getSavedDoubleData(int rowIndex, int columnIndex) {
		return ConverterUtility.toDouble(getSavedData(rowIndex, columnIndex));
	}

	public BigDecimal getSavedBigDecimalData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBigDecimal(getSavedData(rowIndex, columnIndex));
	}

	public Date getSavedDateTimeData(int rowIndex, int columnIndex) {
		return ConverterUtility.toDate(getSavedData(rowIndex, columnIndex));
	}

	public byte[] getSavedBlobData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBlob(getSavedData(rowIndex, columnIndex), charset);
	}

	// //////////////////////////////////////////////////////////////////////
	// 删除记录的保存
	// //////////////////////////////////////////////////////////////////////
	public Object getRemovedData(int rowIndex, String columnName) {
		// rowIndex counts removed rows in the order they were logged, as in getRemovedRow.
		return getRemovedData(rowIndex, getColumnIndex(columnName));
	}

	public String getRemovedStringData(int rowIndex, String columnName) {
		return getRemovedStringData(rowIndex, getColumnIndex(columnName));
	}

	/**
	 * 获取被删除的记录的指定字段的数据，如果为空则返回defaultValue
	 */
	public String getRemovedStringData(int rowIndex, String columnName, String defaultValue) {
		String value = getRemovedStringData(rowIndex, columnName);
		return (value != null ? value : defaultValue);
	}

	public int getRemovedIntData(int rowIndex, String columnName) {
		return getRemovedIntData(rowIndex, getColumnIndex(columnName));
	}

	public boolean getRemovedBooleanData(int rowIndex, String columnName) {
		return getRemovedBooleanData(rowIndex, getColumnIndex(columnName));
	}

	public long getRemovedLongData(int rowIndex, String columnName) {
		return getRemovedLongData(rowIndex, getColumnIndex(columnName));
	}

	public float getRemovedFloatData(int rowIndex, String columnName) {
		return getRemovedFloatData(rowIndex, getColumnIndex(columnName));
	}

	public double getRemovedDoubleData(int rowIndex, String columnName) {
		return getRemovedDoubleData(rowIndex, getColumnIndex(columnName));
	}

	public BigDecimal getRemovedBigDecimalData(int rowIndex, String columnName) {
		return getRemovedBigDecimalData(rowIndex, getColumnIndex(columnName));
	}

	public Date getRemovedDateTimeData(int rowIndex, String columnName) {
		return getRemovedDateTimeData(rowIndex, getColumnIndex(columnName));
	}

	public byte[] getRemovedBlobData(int rowIndex, String columnName) {
		return getRemovedBlobData(rowIndex, getColumnIndex(columnName));
	}

	public Object getRemovedData(int rowIndex, int columnIndex) {
		ColumnHeader column = getColumn(columnIndex);
		if (column == null) {
			return null;
		}

		// Out-of-range removed indices and invalid columns both produce null, which is then handed
		// to the typed converters.
		DataRow row = getRemovedRow(rowIndex);
		return row != null ? row.getValue(columnIndex) : null;
	}

	public String getRemovedStringData(int rowIndex, int columnIndex) {
		return ConverterUtility.toString(getRemovedData(rowIndex, columnIndex), getCharset());
	}

	/**
	 * 获取被删除的记录的指定字段的值，如果为空则返回defaultValue
	 */
	public String getRemovedStringData(int rowIndex, int columnIndex, String defaultValue) {
		String value = getRemovedStringData(rowIndex, columnIndex);
		return (value != null ? value : defaultValue);
	}

	public int getRemovedIntData(int rowIndex, int columnIndex) {
		return ConverterUtility.toInt(getRemovedData(rowIndex, columnIndex));
	}

	public boolean getRemovedBooleanData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBoolean(getRemovedData(rowIndex, columnIndex));
	}

	public long getRemovedLongData(int rowIndex, int columnIndex) {
		return ConverterUtility.toLong(getRemovedData(rowIndex, columnIndex));
	}

	public float getRemovedFloatData(int rowIndex, int columnIndex) {
		return ConverterUtility.toFloat(getRemovedData(rowIndex, columnIndex));
	}

	public double getRemovedDoubleData(int rowIndex, int columnIndex) {
		return ConverterUtility.toDouble(getRemovedData(rowIndex, columnIndex));
	}

	public BigDecimal getRemovedBigDecimalData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBigDecimal(getRemovedData(rowIndex, columnIndex));
	}

	public Date getRemovedDateTimeData(int rowIndex, int columnIndex) {
		return ConverterUtility.toDate(getRemovedData(rowIndex, columnIndex));
	}

	public byte[] getRemovedBlobData(int rowIndex, int columnIndex) {
		return ConverterUtility.toBlob(getRemovedData(rowIndex, columnIndex), charset);
	}

	public void setRemovedData(int rowIndex, String columnName, Object value) {
		setRemovedData(rowIndex, getColumnIndex(columnName), value);
	}

	public void setRemovedData(int rowIndex, int columnIndex, Object value) {
		// rowIndex must address an existing removed row, for example one returned by
		// newRemovedRow. Otherwise getRemovedRow returns null and the next line throws
		// NullPointerException.
		DataRow row = getRemovedRow(rowIndex);
		row.setValue(columnIndex, value);
	}

	private void readObject(ObjectInputStream is) throws Exception {
		is.defaultReadObject();
		// columnMap is transient, so it arrives as null and is recreated empty. It is refilled on
		// the first name lookup.
		columnMap = new HashMap<String, Integer>();
	}

	public boolean isSupportDynamicColumn() {
		return supportDynamicColumn;
	}

	/**
	 * Only set(int, String, Object) checks this flag. setSavedData and the other by-name methods
	 * never create columns.
	 */
	public void setSupportDynamicColumn(boolean supportDynamicColumn) {
		this.supportDynamicColumn = supportDynamicColumn;
	}

}
