/*
 * Builds the legend rows for a pie chart. Each DataTable row shows a colour swatch, its type and
 * its count. getCount follows the table, while getView takes the swatch colour from the colors
 * list at the same position.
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

public class ProducePieDescripAdapter extends ArrayAdapter {
    private Context mContext;
    private DataTable mDataTable;
    private ArrayList<Integer> colors;

    /**
     * colors and dataTable are kept as given and must stay in step, because getView indexes both
     * by the same position.
     */
    public ProducePieDescripAdapter(@NonNull Context context, ArrayList<Integer> colors, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);
        this.mContext = context;
        this.mDataTable = dataTable;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return mDataTable.getRows().getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view;

        // A recycled row is reused when one is offered. A new row is inflated without a parent
        // only when none is offered.
        if(convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.produce_pie_item, null);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = new ViewHolder(view);

        DataRow dataRow = mDataTable.getRows().getAt(position);

        // The colour at a position belongs to the table row at that position, so colors needs at
        // least as many entries as the table has rows. For example, three rows use colors 0 to 2.
        viewHolder.itemColor.setBackgroundColor(colors.get(position));
        viewHolder.salesPieKey.setText(dataRow.getValue("类型").toString());
        viewHolder.salesPieValue.setText(dataRow.getValue("数目").toString());

        return view;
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
