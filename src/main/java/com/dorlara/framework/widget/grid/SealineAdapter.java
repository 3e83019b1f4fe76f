/*
 * Adapts a DataTable for list and spinner views by wrapping a SimpleAdapter built over the table's
 * raw data and handing counts, items, filtering, drop-down resources and view binding to it.
 * Column-to-view mappings come from a SealineMatchUp, flattened once into parallel column-name and
 * view-id arrays. getView and getDropDownView call an optional listener before and after the
 * wrapped adapter fills each item, so callers can change data or views around the binding.
 */
package com.dorlara.framework.widget.grid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dorlara.framework.data.dataset.DataTable;

/**
 *  List View的Adapter，使用集合的数据源
 *
 *  跟其他的扩展Adapter不同，我们主要提供一种方式可以让开发者能在View加载数据之前进行数据的操作，主要功能如下：
 *  1. 支持可以在加载每一项数据之前进行相关的数据处理与操作，比如说：动态的从远程获取数据等
 *
 **/
public class SealineAdapter extends BaseAdapter implements Filterable 
{
	private SimpleAdapter 	m_adapter 		= null;
	private String[]		m_from			= null;
	private int[]			m_to 			= null;
	
	private ISealineAdapterListener	m_adapterListener = null;
	private DataTable		m_dataSource	= null;
	
	
	public SealineAdapter(Context context, DataTable data, int resource, SealineMatchUp matchUp)
	{
		// Java evaluates arguments left to right, so getFrom runs first and builds both arrays.
		// getTo then finds them already set and returns the same to-array, so the matchUp is
		// walked only once.
		m_adapter = new SimpleAdapter(context, data.getRawData(), resource, getFrom(matchUp), getTo(matchUp));
		// The table is kept only so getDataSource can return it; the wrapped adapter reads the raw
		// data taken from it above.
		m_dataSource = data;
	}
	
	private String[] getFrom(SealineMatchUp matchUp)
	{
		getFromTo(matchUp);
		return m_from;
	}
	
	
	private int[] getTo(SealineMatchUp matchUp)
	{
		getFromTo(matchUp);
		return m_to;
	}
	
	private void getFromTo(SealineMatchUp matchUp)
	{
		// 当from与to的值为null的时候进行实例化操作，否则不进行实例化操作
		if (m_from == null && m_to == null)
		{
			// Index n in from matches index n in to. For example, pairs ("name", id1) and ("age",
			// id2) give from {"name","age"} and to {id1,id2}, so column "name" binds to view id1.
			int length = matchUp.getCount();
			m_from = new String[length];
            m_to = new int[length];
            
            // 采用Forearch的方式进行数据的遍历处理操作
            int nCount = 0;
            for (SealineMatchUp.NameIdPair pair : matchUp)
            {
            	m_from[nCount] = pair.m_strName;
				m_to[nCount] = pair.m_nId;
				nCount++;
            }
        }
	}
	
	
	public void setAdapterListener(ISealineAdapterListener adapterListener) 
	{
		this.m_adapterListener = adapterListener;
	}
	
	
	public DataTable getDataSource() 
	{
		return m_dataSource;
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() 
	{
		return m_adapter.getCount();
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int index) 
	{
		return m_adapter.getItem(index);
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int index) 
	{
		return m_adapter.getItemId(index);
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// 调用相关的事件方法
		if(m_adapterListener != null)
		{
			// convertView may be null here when there is no recycled view yet. The false flag
			// marks the normal list path; getDropDownView passes true.
			m_adapterListener.beforeFillItemData(position, convertView, parent, false);
		}
		
		View itemView = m_adapter.getView(position, convertView, parent);
		
		if (m_adapterListener != null)
		{
			// itemView here is the view the wrapped adapter has already inflated or reused and
			// filled with the row's data.
			m_adapterListener.afterFillItemData(position, itemView, parent, false);
		}
		
		return itemView;	
	}

	
	/* (non-Javadoc)
	 * @see android.widget.SimpleAdapter#setDropDownViewResource(int)
	 */
	public void setDropDownViewResource(int resource) 
	{
	    // The wrapped adapter's getDropDownView, called below, inflates this layout.
	    m_adapter.setDropDownViewResource(resource);
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() 
	{
		return m_adapter.getFilter();
	}


	/* (non-Javadoc)
	 * 基类函数
	 * @see android.widget.SpinnerAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	{
		if(m_adapterListener != null)
		{
			m_adapterListener.beforeFillItemData(position, convertView, parent, true);
		}
		
		View dropView = m_adapter.getDropDownView(position, convertView, parent);
		
		if (m_adapterListener != null)
		{
			m_adapterListener.afterFillItemData(position, dropView, parent, true);
		}
		
		return dropView;
	}


	public SimpleAdapter.ViewBinder getViewBinder() 
	{
		return m_adapter.getViewBinder();
	}


	public void setViewBinder(SimpleAdapter.ViewBinder viewBinder) 
	{
		// A binder set here, such as SealineViewBinder, is asked first for each mapped view when
		// the wrapped adapter binds data.
		m_adapter.setViewBinder(viewBinder);
	}

	public void setViewImage(ImageView v, int resId) 
	{
		m_adapter.setViewImage(v, resId);
	}


	public void setViewImage(ImageView v, String value) 
	{
		m_adapter.setViewImage(v, value);
	}

	
	public void setViewText(TextView v, String text) 
	{
	    m_adapter.setViewText(v, text);
	}
}
