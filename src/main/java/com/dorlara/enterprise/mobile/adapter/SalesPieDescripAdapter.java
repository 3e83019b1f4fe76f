/*
 * Lists pie chart legend rows, one per DataTable row: a color swatch from the colors list at the
 * same position, a key from column 类型 and a value from column 数目. getCount reads the table, and
 * getView fetches both the row and the color by the same index, so the table and the list must
 * line up.
 */
package com.dorlara.enterprise.mobile.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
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

import java.util.ArrayList;

public class SalesPieDescripAdapter extends ArrayAdapter {

    private Context mContext;

    private DataTable mDataTable;

    private ArrayList<Integer> colors;

    public SalesPieDescripAdapter(@NonNull Context context, ArrayList<Integer> colors, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);
        this.mContext = context;
        this.mDataTable = dataTable;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        // The count comes from the table, not from ArrayAdapter's own item list, which the
        // constructor leaves empty.
        return mDataTable.getRows().getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // Inflates sales_pie_item only when there is no view to reuse; the resource passed to the
        // constructor is not what getView inflates.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sales_pie_item, null);
        }

        ViewHolder viewHolder = new ViewHolder(convertView);

        DataRow dataRow = mDataTable.getRows().getAt(position);
        // colors needs an entry for every row index; with 4 rows, indexes 0 to 3 are read, and a
        // shorter list throws IndexOutOfBoundsException.
        viewHolder.itemColor.setBackgroundColor(colors.get(position));

        viewHolder.salesPieKey.setText(dataRow.getValue("类型").toString());
        viewHolder.salesPieValue.setText(dataRow.getValue("数目").toString());
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.item_color)
        View itemColor;

        @Bind(R.id.sales_pie_key)
        TextView salesPieKey;

        @Bind(R.id.sales_pie_value)
        TextView salesPieValue;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
