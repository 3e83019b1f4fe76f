/*
 * Holds a table's columns in insertion order in a list and finds them by name with a linear scan.
 * Name lookup drives contains, get and remove(String), and add refuses a column whose name is
 * already present. DataColumn's constructor calls contains on this collection, so a name is
 * checked both when a column is created and when it is added.
 */
package com.dorlara.framework.data.dataset;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * DataTable中列的集合，用为DataTable提供列的存储。
 *
 */
public class DataColumnCollection implements Iterable<DataColumn> {
	private DataTable m_table = null;
	private ArrayList<DataColumn> m_columns = new ArrayList<DataColumn>();
	
	DataTable getDataTable(){
		return m_table;
	}
	
	/**
	 * DataColumnCollection构造器
	 * 
	 */
	DataColumnCollection(DataTable table) {
		this.m_table = table;
	}
	
	
	/**
	 * 创建新的DataColumn
	 * @param strColumnName 列名
	 * @param dataType 列数据类型
	 * @return
	 */
	DataColumn newColumn(String strColumnName, Class<?> dataType){
		return new DataColumn(strColumnName, dataType, this);
	}
	
	
	/**
	 * 获取列索引号
	 * 
	 * @param column
	 *            要获取索引号的列
	 * @return
	 */
	public int getColumnIndex(String column) {
		// Returns the first position whose name equals the argument, or -1 when none does; with
		// columns [id, name], looking up "name" gives 1 and "age" gives -1.
		int count = m_columns.size();
		for (int i = 0; i < count; i++) {
			DataColumn col = m_columns.get(i);
			if (col.getColumnName().equals(column)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获得数据列的数量
	 * @return
	 */
	public int getCount() {
		return m_columns.size();
	}
	/**
	 * 清空所有的列
	 */
	public void clear() {
		m_columns.clear();
	}

	/**
	 * 添加数据列
	 * @param column
	 *            要添加的数据列
	 */
	public boolean add(DataColumn column) {
		// Duplicate names are refused by returning false rather than throwing, leaving the list
		// unchanged.
		if (!contains(column.getColumnName())) {
			return m_columns.add(column);
		}
		return false;
	}

	/**
	 * 添加数据列
	 * @param column
	 *            要添加的数据列
	 */
	public boolean add(int index, DataColumn column) {
		if (!contains(column.getColumnName())) {
			// index goes straight to ArrayList.add, so a value below 0 or above getCount() throws
			// IndexOutOfBoundsException.
			m_columns.add(index, column);
			return true;
		}

		return false;
	}

	/**
	 * 删除数据列
	 * @param column
	 *            要删除的数据列
 	 */
	public boolean remove(DataColumn column) {
		// Removal is by name, not identity: a different DataColumn object with the same name
		// removes the stored one.
		int nIndex = getColumnIndex(column.getColumnName());
		if (nIndex < 0) {
			return false;
		} else {
			m_columns.remove(nIndex);
			return true;
		}

	}
	/**
	 * 删除指定索引行的数据列
	 * @param nIndex
	 *            要删除的数据列索引
	 */
	public DataColumn removeAt(int nIndex) {
		// Throws IndexOutOfBoundsException for an index outside 0..getCount()-1, unlike
		// remove(String) and get(String), which return null for an unknown name.
		DataColumn o = m_columns.get(nIndex);
		m_columns.remove(nIndex);
		return o;
	}
	/**
	 * 删除指定的数据列
	 * @param column
	 *            要删除的数据列
 	 */
	public DataColumn remove(String column) {
		int nIndex = getColumnIndex(column);
		if (nIndex < 0) {
			return null;
		} else {
			return removeAt(nIndex);
		}
	}
	/**
	 * 获取指定索引的数据列
	 * @param i
	 *            要获取的数据列索引
	 */
	public DataColumn getAt(int i) {
		return m_columns.get(i);
	}
	/**
	 * 获取指定字段的数据列
	 * @param column
	 *            要获取数据列字段
	 */
	public DataColumn get(String column) {
		int nIndex = getColumnIndex(column);
		if (nIndex < 0) {
			return null;
		} else {
			return getAt(nIndex);
		}
	}
	/**
	 * 判断是否包含该字段的数据列
	 * @param column
	 *            要判断是否包含的字段
	 */
	public boolean contains(String column) {
		return getColumnIndex(column) >= 0;
	}
	/**
	 * 迭代
	 * @return
	 */
	@Override
	public Iterator<DataColumn> iterator() {
		return m_columns.iterator();
	}
	/**
	 * 将该数据列集合转换为字符串
	 */
	public String toString() {
		// Each caption is followed by a tab, including the last, so captions A and B give
		// "A\tB\t".
		String strCaptions = "";
		for (DataColumn col : m_columns) {
			strCaptions += col.toString() + "\t";
		}
		return strCaptions;
	}
}
