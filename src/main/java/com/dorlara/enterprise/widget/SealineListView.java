/*
 * A LinearLayout that creates one child view per adapter item, with no view recycling. setAdapter
 * removes all children and asks the adapter for each item's view. The listener saved by
 * setOnClickListener is attached to each child, so it must be set before setAdapter to reach the
 * rows.
 */
package com.dorlara.enterprise.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class SealineListView extends LinearLayout {

    //region 成员属性
    /// Adapter
    private ListAdapter m_adapter = null;
    /// Click事件侦听
    private OnClickListener m_onClickListener = null;
    //endregion

    public SealineListView(Context context) {
        super(context);
    }

    public SealineListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Only stored, not passed to super, so the layout itself gets no click listener and rows
        // already added keep their old one.
        m_onClickListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        m_adapter = adapter;
        // adapter must be non-null; the count is read once, so later data changes appear only
        // after another setAdapter call.
        int count = m_adapter.getCount();
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            // A null convertView makes the adapter build a new view for each row.
            View view = adapter.getView(i, null, SealineListView.this);
            if (m_onClickListener != null) {
                view.setOnClickListener(m_onClickListener);
            }
            this.addView(view, i);
        }
    }

}
