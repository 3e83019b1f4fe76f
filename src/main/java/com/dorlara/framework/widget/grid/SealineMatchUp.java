package com.dorlara.framework.widget.grid;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * 用于存储Cursor中的Id列与To控件的集合，根据集合中的元素创建相应的View控件元素
 * 
 *
 */
public class SealineMatchUp implements Iterable<SealineMatchUp.NameIdPair>
{
	public class NameIdPair {
        public String m_strName = "";
        public int m_nId = 0;
    }
	
	// 匹配的项集合
    private ArrayList<NameIdPair> m_pair 		= new ArrayList<NameIdPair>();
    
	@Override
	public Iterator<NameIdPair> iterator() 
	{
		return m_pair.iterator();
	}
	
	/**
	 * 获取匹配的项总数
	 * @return
	 */
	public int getCount()
	{
		return m_pair.size();
	}
	
	/**
	 * 添加一个新的匹配项
	 * @param strName		列名
	 * @param nId			控件Id
	 */
	public void add(String strName, int nId)
	{
		NameIdPair pair = new NameIdPair();
		pair.m_nId = nId;
		pair.m_strName = strName;
		m_pair.add(pair);
	}
	
	/**
	 * 获取指定索引处的匹配对
	 * @param index
	 * 
	 * @return
	 */
	public NameIdPair getAt(int index)
	{
		return m_pair.get(index);
	}
	
	
	/**
	 * 获取指定列名的匹配项
	 * @param strName		列名
	 * @return
	 */
	public NameIdPair get(String strName)
	{
		return get(strName, 0, false, true);
	}
	
	
	/**
	 * 获取指定控件Id的匹配项
	 * @param nId			控件Id
	 * @return
	 */
	public NameIdPair get(int nId)
	{
		return this.get(null, nId, true, false);
	}
	
	/**
	 * 获取同时匹配列名和控件Id的一项
	 * @param strName		列名
	 * @param nId			控件Id
	 * @return				
	 */
	public NameIdPair get(String strName, int nId)
	{
		return get(strName, nId, false, false);
	}
	
	/**
	 * 获取指定匹配条件的匹配项
	 * @param strName	列名
	 * @param nId		控件Id
	 * @param anyName	是否匹配任意的列名
	 * @param anyId		是否匹配任意的控件
	 * @return
	 */
	public NameIdPair get(String strName, int nId, boolean anyName, boolean anyId)
	{
		NameIdPair p;
		
		// 注意此处是从后向前进行搜索的
		for (int n = m_pair.size() - 1; n >= 0;  n--)
        {
    		p = m_pair.get(n);
    		
    		// 首先应满足Id匹配，然后是Name匹配
    		if ((p.m_nId == nId) || anyId)
        	{
        		if (anyName || strName.equals(p.m_strName))
        		{
        			// 只要是满足了条件，就需要进行返回
        			return p; 
        		}
        	}
        }
		
		// Null when nothing matches, including on an empty collection.
		return null;
	}
	
	
	/**
	 * 
	 * 移除指定索引处的匹配对
	 * @param nIndex		移除项的索引
	 * 
	 */
	public void removeAt(int nIndex)
	{
		m_pair.remove(nIndex);
	}
	
	
	/**
	 * 根据指定的Id移除指定的匹配对
	 * @param nId
	 * 
	 */
	public void remove(int nId)
    {
		// Passing anyName true with anyId false removes every pair with this id whatever its name.
		remove(nId, null, true, false);
    }

    /**
     * 根据指定的列名移除指定的匹配对 
     * @param strName
     * 
     */
    public void remove(String strName)
    {
    	// Passing anyId true removes every pair with this name whatever its id.
    	remove(0, strName, false, true);
    }

    /**
     * 根据指定的Id和列明移除指定的匹配对 
     * @param nId
     * @param strName
     * 
     */
    public void remove(int nId, String strName)
    {
    	remove(nId, strName, false, false);
    }
    
    /**
     * 移除指定的匹配对 
     * @param nId
     * @param strName
     * @param anyName
     * @param anyId
     * 
     */
    private void remove(int nId, String strName, boolean anyName, boolean anyId)
    {
        NameIdPair p;
        
        // 注意：需要从后向前进行操作，否则将导致索引指定错误 
        for (int n = m_pair.size() - 1; n >= 0;  n--)
        {
    		p = m_pair.get(n);
    		
    		// 首先应满足Id匹配，然后是Name匹配
    		if ((p.m_nId == nId) || anyId)
        	{
        		if (anyName || strName.equals(p.m_strName))
        		{
        			// 所有满足条件的匹配对都会被移除
        			m_pair.remove(n);
        		}
        	}
        }
    }
}
