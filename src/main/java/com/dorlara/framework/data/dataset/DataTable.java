/*
 * Ties a column collection and a row collection to one table, and both collections keep a
 * reference back to it; rows use that reference to look up column types. Columns and rows are
 * built by newColumn and newRow and only become part of the table once added to getColumns() or
 * getRows(). The cell accessors find the row by index and then hand off to DataRow. clone copies
 * structure only, Copy adds the same row objects, and getMergeDataTable keeps rows of one table
 * that match rows of another on every column.
 */
package com.dorlara.framework.data.dataset;

import android.text.TextUtils;

import com.dorlara.framework.util.SealineException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据表。数据将以二维表的形式存在于这个对象中，并提供了对二维表中数据的访问。每个表都由列和行组成，行被行集合N保存的，而列则被列集合保存。
 * 访问数据可通过表的列名和行索引来进行，对应执行的是setValue(rowID,columnName,value)和getValue(rowID,
 * columnName)。
 * 
 * 
 */
public final class DataTable {

	private String m_strTableName;
	private DataColumnCollection m_columns;
	private DataRowCollection m_rows;
	/**
	 * Table-level named values for callers; nothing else here reads them.
	 */
	private Map<String, Object> m_tag = new HashMap<String, Object>();

	public DataRowCollection getRows() {
		return m_rows;
	}

	public DataColumnCollection getColumns() {
		return m_columns;
	}

	public DataTable() {
		m_columns = new DataColumnCollection(this);
		m_rows = new DataRowCollection(this);
	}

	public DataTable(String strTableName) {
		this();
		this.m_strTableName = strTableName;
	}

	/**
	 * 获取DataTable的名字
	 * 
	 * @return
	 */
	public String getTableName() {
		return m_strTableName;
	}

	/**
	 * 设置table的名字
	 * 
	 * @param strTableName
	 *            要设置的table的名字
	 */
	public void setTableName(String strTableName) {
		this.m_strTableName = strTableName;
	}

	/**
	 * 获取指定索引行的指定字段的值
	 * 
	 * @param nRowIndex
	 *            行索引
	 * @param strColumnName
	 *            字段
	 * @return
	 */
	public Object getValue(int nRowIndex, String strColumnName) {
		// nRowIndex must name an existing row, since getAt returns null for an index past the end.
		DataRow row = m_rows.getAt(nRowIndex);
		return row.getValue(strColumnName);
	}

	/**
	 * 获取指定索引行指定索引列的值
	 * 
	 * @param nRowIndex
	 *            行索引
	 * @param nColumnIndex
	 *            列索引
	 * @return
	 */
	public Object getValue(int nRowIndex, int nColumnIndex) {
		DataRow row = m_rows.getAt(nRowIndex);
		return row.getValue(nColumnIndex);
	}
	
	
	/**
	 * 设置指定行索引，指定列索引的值
	 * 
	 * @param nRowIndex
	 *            指定行索引
	 * @param nColumnIndex
	 *            指定列索引
	 * @param obj
	 *            要设置的值
	 */
	public void setValue(int nRowIndex, int nColumnIndex, Object obj) {
		DataRow row = m_rows.getAt(nRowIndex);
		row.setValue(nColumnIndex, obj);
	}
	


	/**
	 * 设置指定行索引，指定列的值
	 * 
	 * @param rowIndex
	 *            指定行索引
	 * @param column
	 *            指定要设置的列
	 * @param obj
	 *            要设置的值
	 */
	public void setValue(int rowIndex,  String column,Object obj) {
		DataRow row = m_rows.getAt(rowIndex);
		row.setValue(column, obj);
	}


	/**
	 * 生成新的数据行，并不是将新数据行添加到DataTable的行集合中，而是返回新的行对象。
	 * 
	 * @return
	 */
	public DataRow newRow() {
		// The new row already points at this table's row collection, so setValue can check column
		// types before the row is added with getRows().add.
		return new DataRow(m_rows);
	}

	/**
	 * 默认创建String类型数据列
	 * 
	 * @param strColumnName
	 *            要创建的列名
	 * @return
	 */
	public DataColumn newColumn(String strColumnName) {
		return newColumn(strColumnName, String.class);
	}

	/**
	 * 创建新列。但不会将列直接加入到DataTable的列中去。
	 * 
	 * @param strColumnName
	 *            列名
	 * @param dataType
	 *            数据类型 DataType可以是：<br>
	 *            int,byte,char,short,long <br>
	 *            String <br>
	 *            Date <br>
	 * @return
	 */
	public DataColumn newColumn(String strColumnName, Class<?> dataType) {
		return m_columns.newColumn(strColumnName, dataType);
	}

	/**
	 * 设置Tag，用于保存用户个性化需求的对象。
	 * 
	 * @param strName
	 *            对象名
	 * @param objVal
	 *            对象值
	 */
	public void setTag(String strName, Object objVal) {
		m_tag.put(strName, objVal);
	}

	/**
	 * 获取Tag
	 * 
	 * @param strName
	 *            对象名
	 * @return
	 */
	public Object getTag(String strName) {
		return m_tag.get(strName);
	}

	/**
	 * 复制DataTable列集合，但不包括具体的数据。
	 * 
	 * @return
	 */
	@Override
	public DataTable clone() {
		try {
			// Copies the table name and each column's name, type and visibility; captions,
			// read-only flags, tags and rows are not copied.
			DataTable dt = new DataTable();
			dt.setTableName(this.getTableName());
			DataColumnCollection columns = dt.getColumns();
			for (DataColumn col : m_columns) {
				DataColumn dc = dt.newColumn(col.getColumnName(), col.getDataType());
				dc.setVisible(col.getVisible());
				columns.add(dc);
			}

			return dt;
		} catch (Exception e) {
			// Any exception while building the copy, such as a SealineException from newColumn,
			// makes clone return null.
			return null;
		}
	}

	/**
	 * 重写toString()方法
	 * 
	 * @return
	 */
	public String toString() {
		return m_columns.toString() + "\n" + m_rows.toString();
	}
	
	/**
	 * 将DataTable转换为json对象
	 * @return 转换后的json对象
	 */
	public JSONObject toJSONObject(){
		JSONObject json = new JSONObject();
		// A null or empty name throws, since the name becomes the single JSON key.
		if(TextUtils.isEmpty(m_strTableName)){
			throw new SealineException("DataTable必须有名字才能序列化为json");
		}
		
		try {
			json.put(m_strTableName, m_rows.toJSONArray());
		} catch (JSONException e) {
			e.printStackTrace();
			throw new  SealineException("将DataTable序列化为json时出错");
		}
			
		return json;
	}
	
	/**
	 * 获取当前表的数据，每行以字典的方式保存。
	 * 
	 */
	public final List<Map<String,Object>> getRawData(){
		return m_rows.getRawData();
	}
	
	/**
	 * 如果在表A，B执行完全join，在表A,B中可能产生右重复的列，在合并出新的表的这过程有有些情况可能是没必要合并这些行，这样的到的表数据量将更错综复杂
	 * 对于存在相同列的这样情况下，对一个表以上的表数据行进行扩充
	 * 
	 * @param dtFirst
	 *            扩充的行来自于dtFirst表
	 * @param dtCopy
	 *            dtFirst表的重复的列将与dtCopy表重复列的值将一样。此外dtCopy的列集合不影响最终的合并后的新表
	 * @return 合并后的动态表
	 */
	public static DataTable getMergeDataTable(DataTable dtFirst,DataTable dtCopy){
		// The result takes dtFirst's columns but dtCopy's name.
		DataTable dtResult = dtFirst.clone();
		dtResult.setTableName(dtCopy.getTableName());
    	for(DataRow first : dtFirst.getRows()){
    		for(DataRow copy :dtCopy.getRows()){
    			boolean bFind = true;
				// A pair matches only when every column of dtFirst has equal toString text in both
				// rows, and a column absent from copy reads as DbNull, whose text is empty.
				// Example: first {id=1,name=A} matches copy {id=1,name=A,x=9} but not copy
				// {id=1,name=B}.
				for(DataColumn col : dtFirst.getColumns()){
					///该列的行值相等时继续比较下一列，否则不是匹配行
					if(first.getValue(col.getColumnName())!=null
						&&copy.getValue(col.getColumnName())!=null
						&&first.getValue(col.getColumnName()).toString().equals(copy.getValue(col.getColumnName()).toString())){
						continue;
					}else{
						bFind  = false;
						break;
					}
				}
				if(bFind){
					// The same row object is added once per matching row of dtCopy, so a first row
					// matching two copy rows appears twice, and the added row still reports
					// dtFirst as its table.
					dtResult.getRows().add(first);
				}
    		}
    	}
    	return dtResult;
	}
	
	
	public DataTable Copy(){
		DataTable dt = clone();	
		// Rows are shared, not copied, so changing a cell through either table changes both.
		for(DataRow row : this.getRows())
			dt.getRows().add(row);		
		
		return dt;
		
	}
}
