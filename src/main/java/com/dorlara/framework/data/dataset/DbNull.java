package com.dorlara.framework.data.dataset;

//实现设计：设dbNull的值为一个常量对象m_value
//判断一个Object是否为dbNull其实是判定该Object的值是否等于常量对象m_value
//假定某个数据真的为"<DbNull/>"，而不是dbNull，那么它的值不等于m_value，所以该数据不会被认为是dbNull
//防止配置的默认值被错认为dbNull

/**
 * 自定义空值 <DbNull/>
 *
 */
public final class DbNull {
	//声明了一个dbNull常量对象，该对象是唯一的
	private static final DbNull m_value = new DbNull();
	//禁止创建本实例
	private DbNull() {		
	}
	
	/**
	 * 获得dbNull常量对象，该对象是唯一的
	 * @return dbNull常量对象
	 */
	public static final Object getValue(){		
		return m_value;		
	}
	/**
	 * 判断Object值是否为dbNull
	 * @param obj 要判断的Object值
	 * @return 为真表示该Object值的值为dbNull，否则不是
	 */
	public static boolean isDbNull(Object obj){
		// Only the single shared instance counts as DbNull; null and the string "<DbNull/>" do
		// not.
		if(obj==null) return false;
		return m_value.equals(obj);
	}
	
	/**
	 * 将dbNull的值转换为空字符串
	 */
	public String toString(){
		// The empty string lets DbNull print as blank, but it also compares equal to an empty
		// string in getMergeDataTable.
		return "";
	}
}
