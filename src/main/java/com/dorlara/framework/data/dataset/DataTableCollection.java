package com.dorlara.framework.data.dataset;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * DataTable集合，将一组DataTable存储起来。
 * 
 */
public class DataTableCollection implements Iterable<DataTable>{
	
	private ArrayList<DataTable> m_tables;
	
	public DataTableCollection(){
		m_tables = new ArrayList<DataTable>();
	}
	
	/**
	 * 获取DataTable的个数
	 * @return
	 */
	public int getCount(){
		return m_tables.size();
	}
	
	/**
	 * 通过名字找到对应的表
	 * @param strTableName 要找的表名
	 * @return
	 */
	public DataTable get(String strTableName){
		for(DataTable dt:m_tables){
			// The lookup returns the first table with an exactly matching name; a null argument
			// throws even when the collection is empty.
			if(strTableName.equals(dt.getTableName())){
				return dt;
			}
		}
		return null;
	}
	
	/**
	 * 通过索引号获得DataTable
	 * @param index 表索引
	 * @return
	 */
	public DataTable getAt(int index){
		return m_tables.get(index);
	}
	/**
	 * 删除数据表
	 * @param table 要删除的数据表
	 */
	public void remove(DataTable table){
		// Removal uses equals, which DataTable does not override, so only this exact instance is
		// removed.
		m_tables.remove(table);
	}
	/**
	 * 删除数据表
	 * @param index 要删除的数据表的索引
	 */
	public void removeAt(int index){
		m_tables.remove(index);
	}
	/**
	 * 添加数据表
	 * @param table 要添加的数据表
	 */
	public void add(DataTable table){
		m_tables.add(table);
	}
	/**
	 * 清空所有数据表
	 */
	public void clear(){
		m_tables.clear();
	}
	/**
	 * 判断是否包含此表
	 * @param strTableName 要判断的表名
	 * @return
	 */
	public boolean exists(String strTableName){
		DataTable dt = get(strTableName);
		return dt!=null;		
	}
	
	/**
	 * 获得DataTableCollection的迭代器
	 */
	@Override
	public Iterator<DataTable> iterator() {	
		return m_tables.iterator();
	}
	
	/**
	 * 返回字符串，输出所有表的信息
	 */
	public String toString(){
		StringBuilder sb = new StringBuilder();
		// Each table prints its name, a separator line and then its columns and rows.
		for(DataTable dt : this){
			sb.append(dt.getTableName());
			sb.append("\n----------------------------------\n");
			sb.append(dt.toString());			
			sb.append("\n");
		}
		
		return sb.toString();
	}

}
