/*
 * Lists one workbench report row per DataTable row, showing the 站点 column as the title and the 计划
 * and 签收 columns as its two values. getCount reports the table's row count, and getView reads the
 * row at the given position, inflating workbench_report_list_item when no view is passed in.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;

public class WorkbenchListItemAdapter extends ArrayAdapter {

    private Context mContext;

    private DataTable mDataTable;

    public WorkbenchListItemAdapter(@NonNull Context context, DataTable dataTable) {
        // getView inflates its own layout, so the 0 passed here is not used for list rows.
        super(context, 0);

        this.mContext = context;
        this.mDataTable = dataTable;
    }

    @Override
    public int getCount() {
        return this.mDataTable.getRows().getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.workbench_report_list_item, null);
        }

        DataRow dataRow =  mDataTable.getRows().getAt(position);

        // A new holder is bound on each call, so recycled views are looked up again rather than
        // reusing a stored holder.
        ViewHolder viewHolder = new ViewHolder(convertView);

        // Each cell must be non-null, since toString is called on the value directly.
        viewHolder.workbenchItemTitle.setText(dataRow.getValue("站点").toString());
        viewHolder.workbenchValue1.setText(dataRow.getValue("计划").toString());
        viewHolder.workbenchValue2.setText(dataRow.getValue("签收").toString());
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.workbench_item_title)
        TextView workbenchItemTitle;

        @Bind(R.id.workbench_value1)
        TextView workbenchValue1;

        @Bind(R.id.workbench_value2)
        TextView workbenchValue2;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
