package com.dorlara.framework.data.dataset;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 行集合，用于商论DataTable两个维度结构之一 : 行。
 * 
 * 
 */
public class DataRowCollection implements Iterable<DataRow> {	
	/**
	 * Rows are not checked against the table's columns when added, and the same row can be added
	 * more than once.
	 */
	List<DataRow> m_dataRows = new ArrayList<DataRow>();
	private DataTable m_table = null;
	
	/**
	 * DataRowCollection的构造器
	 * @param table 行所属的DataTable
	 */
	DataRowCollection(DataTable table){
		m_table =table;
	}
	
	/**
	 * 获取行所属的DataTable
	 * @return
	 */
	public DataTable getTable(){
		return m_table;
	}

	/**
	 * 获取行的个数
	 * @return
	 */
	public int getCount() {
		return m_dataRows.size();
	}

	/**
	 * 清空所有的行
	 */
	public void clear() {
		m_dataRows.clear();
	}

	/**
	 * 添加行
	 * @param row
	 *            要添加的行
	 * @return
	 */
	public boolean add(DataRow row) {
		return m_dataRows.add(row);
	}

	/**
	 * 添加行
	 * @param nIndex
	 *            要添加的行的索引位置
	 * @param row
	 *            要添加的行
	 */
	public void add(int nIndex, DataRow row) {
		m_dataRows.add(nIndex, row);
	}

	/**
	 * 删除行
	 * @param row
	 *            要删除的行
	 */
	public boolean remove(DataRow row) {
		if (m_dataRows.contains(row)) {
			m_dataRows.remove(row);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除指定索引位置的行
	 * @param index
	 *            要删除行的索引位置
	 */
	public DataRow removeAt(int index) {
		// Only the upper bound is checked; a negative index throws instead of returning null.
		if(m_dataRows.size()>index)
			return m_dataRows.remove(index);
		else
			return null;
	}

	/**
	 * 获得指定索引位置的行
	 * @param i
	 *            要获得的行的索引
	 * @return 索引位置的行
	 */
	public DataRow getAt(int i) {
		// An index past the end returns null, so table-level getValue and setValue then throw
		// NullPointerException.
		if (m_dataRows.size() > i) {
			return m_dataRows.get(i);
		} else {
			return null;
		}
	}

	/**
	 * 判断是否包含该行
	 * @param value
	 *            要判断的行
	 * @return true包含，否则不包含
	 */
	public boolean contains(DataRow value) {
		return m_dataRows.contains(value);
	}

	/**
	 * 获得迭代器
	 * @return 行集合的迭代器
	 */
	@Override
	public Iterator<DataRow> iterator() {
		return m_dataRows.iterator();
	}

	/**
	 * 获取指定行的索引
	 * @param row
	 *            要获取的行
	 * @return 指定行的索引
	 */
	public int getRowIndex(DataRow row) {
		return m_dataRows.indexOf(row);
	}
	
	/**
	 * 返回所有行的输出结果
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();

		for (DataRow row : m_dataRows) {
			sb.append(row.toString() + "\n");
		}
		return sb.toString();
	}
	
	/**
	 * 将该行集合转换为json数组
	 * @return 转换后的json数组
	 */
	public JSONArray toJSONArray(){
		JSONArray array = new JSONArray();
		for (DataRow row : m_dataRows) {
			JSONObject json = row.toJSONObject(); 
			array.put(json);
		}
		return array;
	}
	
	/**
	 * 获取当前行集的数据，每行以字典的方式保存。
	 * 
	 */
	List<Map<String,Object>> getRawData(){
		// The list holds the rows' live maps, not copies.
		ArrayList<Map<String,Object>> result = new ArrayList<Map<String,Object>>(m_dataRows.size());
		for(DataRow row  : m_dataRows){
			result.add(row.getRawData());
		}		
		return result;
	}
}
