/*
 * Lets a caller act before and after a grid adapter fills each normal or drop-down row.
 */
package com.dorlara.framework.widget.grid;

import android.view.View;
import android.view.ViewGroup;

/**
 * SealineAdapter填充行数据前后的回调；dropDown为true表示下拉行
 */
public interface ISealineAdapterListener {
    void beforeFillItemData(int position, View convertView, ViewGroup parent, boolean dropDown);

    void afterFillItemData(int position, View itemView, ViewGroup parent, boolean dropDown);
}
