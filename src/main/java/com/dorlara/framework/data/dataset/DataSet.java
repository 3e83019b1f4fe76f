/*
 * Groups named DataTables in a DataTableCollection and serializes them as one JSON object holding
 * one array of row objects per table name.
 */
package com.dorlara.framework.data.dataset;

import com.dorlara.framework.util.SealineException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据集，是若干DataTable的集合。
 * 
 * 
 */
public final class DataSet {
	private String m_strSetName;
	private DataTableCollection m_tables;

	/**
	 *获取dataset中包含的所有表
	 * @return dataset包含的所有表
	 */
	public DataTableCollection getTables() {
		return m_tables;
	}

	public DataSet() {
		// m_tables has no initializer, so it is null here and every DataSet gets a fresh
		// collection.
		if (m_tables == null) {
			m_tables = new DataTableCollection();
		}
	}
	
	/**
	 * DataSet构造器
	 * @param strDataSetName DataSet的名字
	 */
	public DataSet(String strDataSetName) {
		this();

		this.m_strSetName = strDataSetName;
	}
	
	/**
	 * 获取DataSet的名字
	 * @return dataset的名字
	 */
	public String getName() {
		return m_strSetName;
	}
	
	/**
	 * 设置DataSet的名字
	 * @param strDataSetName 要设置的dataset的名字
	 */
	public void setName(String strDataSetName) {
		this.m_strSetName = strDataSetName;
	}

	/**
	 * 重写toString()方法输出DataSet的表信息
	 */
	public String toString() {
		return m_tables.toString();
	}
	
	/**
	 * 将DataSet转换为json对象
	 * @return 转换后的json对象
	 */
	public JSONObject toJSONObject(){
		JSONObject json = new JSONObject();
		for(DataTable table : m_tables){			
			try {
				// Tables sharing a name write to the same key, so the later table's rows replace
				// the earlier's.
				json.put(table.getTableName(), table.getRows().toJSONArray());
			} catch (JSONException e) {
				e.printStackTrace();
				throw new SealineException("将DataSet序列化为json时失败");
			}
			
		}		
		return json;
	}
}
