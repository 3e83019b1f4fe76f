/*
 * Lists prices grouped by effective time. The constructor rebuilds the given DataTable so that a
 * header row holding only an effective time comes before each run of consecutive rows that share
 * that time. getView draws rows whose name text is empty with item_list_price_tag and all other
 * rows with item_list_price. getCount counts the rebuilt table, so list positions include the
 * header rows.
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

import com.dorlara.enterprise.mobile.R;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;

public class PriceRangeListAdapter extends ArrayAdapter {

    private DataTable mDataTable;
    private Context mContext;

    public PriceRangeListAdapter(@NonNull Context context, DataTable dataTable) {
        super(context, 0);
        this.mContext = context;
        // The grouped copy replaces the caller's table, and every later position refers to it.
        this.mDataTable = this.getDataTable(dataTable);
    }

    /**
     * 规整表格
     */
    private DataTable getDataTable(DataTable dataTable) {
        // Walks the rows in order; on the first row, or where a row's effective time differs from
        // the previous row's, a header row carrying that row's effective time is added before it.
        DataTable resultTable = new DataTable();
        // Rows are grouped only when they are adjacent. Effective times A, A, B give header A,
        // row, row, header B, row. Times A, B, A give three headers.
        for (int i = 0; i < dataTable.getRows().getCount(); i++) {
            DataRow row = dataTable.getRows().getAt(i);
            DataRow prevRow = i == 0 ? null : dataTable.getRows().getAt(i - 1);

            // String.valueOf turns a null previous time into the text "null" instead of throwing.
            // The current row's time, however, must be non-null for toString.
            if (prevRow != null && row.getValue("生效时间").toString().equals(String.valueOf(prevRow.getValue("生效时间")))) {
                resultTable.getRows().add(row);
            } else {
                // The header is created by the source table's newRow, and only its effective time
                // is set. The data row is added right after it.
                DataRow headerRow = dataTable.newRow();
                headerRow.setValue("生效时间", row.getValue("生效时间"));
                resultTable.getRows().add(headerRow);
                resultTable.getRows().add(row);
            }
        }

        return resultTable;
    }


    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        DataRow dataRow = mDataTable.getRows().getAt(position);

        // This empty-name test decides which layout a row gets. Any row whose 名称 text is empty,
        // including a data row, is drawn as a header that shows only its effective time.
        if (dataRow.getValue("名称").toString().equals("")) {
            // Views are inflated with no parent and convertView is never reused, so each call
            // builds a fresh view of the matching kind.
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_price_tag, null);
            TextView textView = (TextView) view.findViewById(R.id.list_item_date);
            textView.setText(dataRow.getValue("生效时间").toString());
            return view;
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_price, null);
            TextView name = (TextView) view.findViewById(R.id.list_item_name);
            TextView value = (TextView) view.findViewById(R.id.list_item_value);
            name.setText(dataRow.getValue("名称").toString());
            value.setText(dataRow.getValue("单价").toString());
            return view;
        }
    }

    @Override
    public int getCount() {
        return mDataTable.getRows().getCount();
    }
}
