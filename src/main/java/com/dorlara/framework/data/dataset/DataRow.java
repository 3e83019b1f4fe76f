/*
 * Stores one row's cells in a map keyed by column name and reaches its column definitions through
 * the owning row collection's table. Every setValue overload ends in setValue(DataColumn, Object).
 * That method turns null into the DbNull marker, requires the value's class to equal the column's
 * type and stamps the modify time. Reads return DbNull for cells never set.
 */
package com.dorlara.framework.data.dataset;

import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.util.SealineException;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义DataTable中的一行的抽象类
 * 
 * 
 */
public class DataRow {
	/**
	 * Set when the row is created and refreshed on each successful setValue.
	 */
	private SealineDateTime m_dtLastModify = SealineDateTime.getNow();
	private DataRowCollection m_rows;
	private HashMap<String, Object> m_itemMap = new HashMap<String, Object>();

	DataRow(DataRowCollection rows) {
		m_rows = rows;
	}

	/**
	 * 获取最后的修改时间
	 * @return
	 */
	public SealineDateTime getModifyTime() {
		return m_dtLastModify;
	}

	/**
	 * 获取当前行所属的DataTable
	 * @return
	 */
	public DataTable getTable() {
		return m_rows.getTable();
	}

	/**
	 * 设置指定索引的值
	 * @param nIndex
	 *            要设置值的索引
	 * @param obj
	 *            要设置的值
	 */
	public void setValue(int nIndex, Object obj) {
		// Only the upper bound is checked here; a negative index reaches getAt and throws
		// IndexOutOfBoundsException.
		if (nIndex >= this.getTable().getColumns().getCount()) {
			throw new SealineException("DataTable的列序号越界！");
		}
		setValue(this.getTable().getColumns().getAt(nIndex), obj);
	}

	/**
	 * 设置当前行指定字段的值
	 * @param column
	 *            要设置值的字段
	 * @param obj
	 *            要设置的值
	 */
	public void setValue(String column, Object obj) {
		// An unknown name yields a null column, which the overload below turns into a
		// SealineException.
		DataColumn col = this.getTable().getColumns().get(column);
		setValue(col, obj);
	}
	/**
	 * 设置当前行指定列的值
	 * @param col
	 *            要设置值的列
	 * @param obj
	 *            要设置的值
	 */
	public void setValue(DataColumn col, Object obj) {
		if(obj==null)obj =DbNull.getValue();
		if (col != null) {
			// Exact class match: writing an Integer into a Long column throws, as does a Date
			// subclass into a Date column, while DbNull passes for any column type.
			if (obj.getClass().equals(col.getDataType())
					||DbNull.isDbNull(obj)) {
				m_itemMap.put(col.getColumnName(), obj);
				m_dtLastModify = SealineDateTime.getNow();
			} else {
				throw new SealineException("数据类型不对，无法写入DataTable!列："+col.getColumnName()+"期望"+col.getDataType().getSimpleName()+",得到"+obj.getClass().getSimpleName());
			}
		} else {
			throw new SealineException("在DataTable中找不到指定的列！");
		}
	}
	/**
	 * 获取指定索引的值
	 * @param index
	 *            要获取的值的索引位置
	 * @return 该索引位置的值
	 */
	public Object getValue(int index) {
		DataColumn column = getTable().getColumns().getAt(index);
		return this.getValue(column.getColumnName());
	}

	/**
	 * 获取当前行指定字段的值
	 * @param column
	 *            要获取的字段
	 * @return 该字段的值
	 */
	public Object getValue(String column) {
		Object o = m_itemMap.get(column);
		// Cells never written, and names that are not columns, both read back as DbNull rather
		// than null.
		if(o== null) o = DbNull.getValue();
		return o;
	}	
	
	@Override
	public String toString(){		
		StringBuilder sb = new StringBuilder();
		DataColumnCollection cols = this.getTable().getColumns();
		for(DataColumn col : cols){
			// Reads the map directly, so cells never written print as "null" instead of the empty
			// DbNull text.
			Object value = m_itemMap.get(col.getColumnName());
			sb.append(value +"\t");
		}		
		return sb.toString();
	}
	
	/**
	 * 将该数据行转换为json对象
	 * @return 转换后的json对象
	 */
	public JSONObject toJSONObject(){
		JSONObject json = new JSONObject();
		DataColumnCollection cols = this.getTable().getColumns();
		for(DataColumn col : cols){			
			String name = col.getColumnName();
			Object value = m_itemMap.get(name);
			try {					
				if(value instanceof Date){
					// Date cells are written as text in yyyy-MM-dd HH:mm:ss form; other values go
					// into the JSON unchanged.
					value = new SealineDateTime((Date)value).toString("yyyy-MM-dd HH:mm:ss");
				}
				json.put(name,value);
			} catch (JSONException e) {				
				throw new SealineException("DataTable不支持数据类型"+value.getClass().getSimpleName()+"的序列化！");
			}
		}	
		return json;
	}
	
	/**
	 * 获取当前行的数据以字典的方式保存，字典的key为列名，value为当前行的值。
	 */
	Map<String,Object> getRawData(){
		// Returns the row's own map, not a copy, so writes through it skip the type check and the
		// modify-time update.
		return m_itemMap; 
	}
	
}
