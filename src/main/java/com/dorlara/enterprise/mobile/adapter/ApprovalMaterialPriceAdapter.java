/*
 * Shows material price rows from a DataTable in a list. getCount reports the table's row count.
 * For each position, getView inflates item_material_price and wraps it in a ViewHolder whose
 * ButterKnife binding fills six text fields. It then copies that row's name, unit price, grade,
 * supplier, start time and end time into those fields. The adapter keeps the table reference it
 * was given, so views show the table's rows as they are when the list asks for them.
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

public class ApprovalMaterialPriceAdapter extends ArrayAdapter {
    private DataTable mDataTable;
    private Context mContext;

    /**
     * resource is passed only to the superclass. getView inflates its own layout, and
     * ArrayAdapter's own item list stays empty, so the count and all content come from dataTable.
     */
    public ApprovalMaterialPriceAdapter(@NonNull Context context, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);

        this.mDataTable = dataTable;
        this.mContext = context;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new row view is inflated on every call. parent supplies the layout parameters, but the
        // view is not attached to it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_price, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        DataRow dataRow = mDataTable.getRows().getAt(position);

        // Each cell is turned into text with toString, so the row must hold a non-null value in
        // all six of these columns.
        viewHolder.tvName.setText(dataRow.getValue("品名").toString());
        viewHolder.tvPrice.setText(dataRow.getValue("材料单价").toString());
        viewHolder.tvGrade.setText(dataRow.getValue("等级").toString());
        viewHolder.tvSupplier.setText(dataRow.getValue("供应商").toString());
        viewHolder.startTime.setText(dataRow.getValue("开始时间").toString());
        viewHolder.endTime.setText(dataRow.getValue("结束时间").toString());

        return view;
    }

    @Override
    public int getCount() {
        return this.mDataTable.getRows().getCount();
    }

    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_grade)
        TextView tvGrade;
        @Bind(R.id.tv_supplier)
        TextView tvSupplier;
        @Bind(R.id.start_time)
        TextView startTime;
        @Bind(R.id.end_time)
        TextView endTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
