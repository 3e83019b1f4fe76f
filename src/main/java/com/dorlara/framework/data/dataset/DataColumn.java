/*
 * Describes one typed column of a table: the constructor turns primitive classes into their
 * wrapper classes, rejects any type outside a fixed set of ten, and refuses a name already used in
 * the owning collection. The column is built but not added, so the collection's add must be called
 * separately. DataRow.setValue later checks values against getDataType by exact class. The caption
 * defaults to the column name, and the tags, read-only and visible flags are plain per-column
 * settings.
 */
package com.dorlara.framework.data.dataset;

import android.text.TextUtils;

import com.dorlara.framework.util.SealineException;

import java.util.Date;
import java.util.HashMap;

/**
 * 对数据表中的列的抽象，是一组值的描述，这组值的类型要统一。
 *
 */
public class DataColumn {
	private String m_strColumnName; // 列名
	private String m_strCaption; // 列标题
	private Class<?> m_dataType; // 列的数据类型
	private DataColumnCollection m_columnCollection;
	/**
	 * Per-column named values; setTag is package-private, so only this package writes them, while
	 * getTag is public.
	 */
	private HashMap<String, Object> m_tag = new HashMap<String, Object>();
	private boolean m_bReadOnly; // 是否只读
	private boolean m_bVisible = true;// 表格显示时是否可见

	/**
	 * Example: int.class becomes Integer.class before the type check, so a column created with int
	 * accepts Integer values in DataRow.setValue.
	 */
	DataColumn(String strColumnName, Class<?> dataType, DataColumnCollection columnCollection) {		
		///兼容java基本数据类型。
		if(dataType.equals(int.class)) dataType = Integer.class;
		else if(dataType.equals(char.class)) dataType = Character.class;
		else if(dataType.equals(byte.class)) dataType = Byte.class;
		else if(dataType.equals(boolean.class)) dataType = Boolean.class;
		else if(dataType.equals(long.class)) dataType = Long.class;
		else if(dataType.equals(short.class)) dataType = Short.class;
		else if(dataType.equals(float.class)) dataType = Float.class;
		else if(dataType.equals(double.class)) dataType = Double.class;
		
		// Equality is exact, so a subclass of an accepted class, such as a subclass of Date, is
		// rejected here.
		if(!(dataType.equals(String.class)
			||dataType.equals( Integer.class)
			||dataType.equals( Date.class)
			||dataType.equals( Character.class)
			||dataType.equals( Byte.class)
			||dataType.equals( Boolean.class)
			||dataType.equals( Long.class)
			||dataType.equals( Short.class)
			||dataType.equals(Float.class)
			||dataType.equals(Double.class ))){
			throw new SealineException("DataTable只支持基本数据类型，包括：int,String,Date,char,byte,boolean,long,short,float,double");
		}
		
		// The collection must be assigned before forbiddenRepeat, which reads it.
		m_columnCollection = columnCollection;
		
		forbiddenRepeat(strColumnName);
		m_dataType = dataType;
		
		// Checks the name again and, since the caption is still null at this point, sets the
		// caption to the name.
		setColumnName(strColumnName);
	}

	
	DataColumn(String strColumnName, DataColumnCollection columnCollection) {
		this(strColumnName, String.class, columnCollection);
	}

	
	/**
	 * 获取列名
	 * @return
	 */
	public String getColumnName() {
		return m_strColumnName;
	}
	
	/**
	 * 设置列名
	 * @param strColumnName 要设置的列名
	 */
	public void setColumnName(String strColumnName) {
		// Renaming to a name already in the collection throws SealineException before any field
		// changes.
		forbiddenRepeat(strColumnName);
		
		this.m_strColumnName = strColumnName;
		// The caption follows the name only while it is empty; once a caption exists, from
		// construction or setCaption, later renames leave it unchanged.
		if (TextUtils.isEmpty(m_strCaption))
			m_strCaption = this.m_strColumnName;
	}

	/**
	 * 禁止重复列名
	 * @param field
	 */
	private void forbiddenRepeat(String field)throws SealineException {
		if(m_columnCollection.contains(field)){
			throw new SealineException("列" + field + "已存在，不能重复创建！");
		}
	}

	/**
	 * 获取表格列名
	 * 
	 * @return
	 */
	public String getCaption() {
		return m_strCaption;
	}

	/**
	 * 设置表格列名
	 * 
	 * @param strCaption
	 *            要设置的表格列名
	 */
	public void setCaption(String strCaption) {
		this.m_strCaption = strCaption;
	}

	/**
	 * 获取是否只读
	 * 
	 * @return
	 */
	public boolean getReadOnly() {
		return m_bReadOnly;
	}
	/**
	 * 设置是否只读
	 * 
	 * @param bReadOnly
	 *            是否只读
	 */
	public void setReadOnly(boolean bReadOnly) {
		this.m_bReadOnly = bReadOnly;
	}

	/**
	 * 获取列所属的DataTable
	 * @return
	 */
	public DataTable getDataTable() {
		return m_columnCollection.getDataTable();
	}

	/**
	 * 数据类型
	 * @return
	 */
	public Class<?> getDataType() {
		return m_dataType;
	}

	/**
	 * 标签
	 * @param strName 标签名
	 * @param objVal 标签值
	 */
	void setTag(String strName, Object objVal) {
		m_tag.put(strName, objVal);
	}
	/**
	 * 获取标签
	 * @param strName 标签名
	 * @return
	 */
	public Object getTag(String strName) {
		return m_tag.get(strName);
	}

	/**
	 * 是否可见
	 * @return
	 */
	public boolean getVisible() {
		return m_bVisible;
	}

	/**
	 * 设置是否可见
	 * @param bVisible
	 */
	public void setVisible(boolean bVisible) {
		m_bVisible = bVisible;
	}
	
	@Override
	public String toString() {
		// Shows the caption, which DataColumnCollection.toString joins into a header line.
		return m_strCaption;
	}
	
}
