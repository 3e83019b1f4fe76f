/*
 * Shows one record as a list of name/value lines: each position is a column of the table, and its
 * value is read from the table's first row by that column's name, so the table needs at least one
 * row.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataColumn;
import com.dorlara.framework.data.dataset.DataTable;

/**
 * Lists the columns of the detail table's first row as name/value lines.
 */
public class ApproveDetailAdapter extends BaseAdapter {
    private DataTable mDataTable;
    private Context mContext;

    public ApproveDetailAdapter(@NonNull Context context, @LayoutRes int resource, DataTable dataTable) {
        this.mDataTable = dataTable;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // One line per column, so a table with 5 columns and 3 rows still gives 5 lines.
        return mDataTable.getColumns().getCount();
    }

    @Override
    public Object getItem(int position) {
        return mDataTable.getColumns().getAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so the list adds it to parent, not this
        // call.
        View view = LayoutInflater.from(mContext).inflate(R.layout.approve_detail_item, parent, false);

        // DbNull prints as "".
        DataColumn column = mDataTable.getColumns().getAt(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(column.getColumnName());
        ((TextView) view.findViewById(R.id.tv_value)).setText(mDataTable.getRows().getAt(0).getValue(column.getColumnName()).toString());

        return view;
    }
}
