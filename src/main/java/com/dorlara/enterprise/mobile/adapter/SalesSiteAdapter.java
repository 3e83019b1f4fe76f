/*
 * Shows one sales site per DataTable row: the site name from SHORT_NAME, and the received amount,
 * sales amount and sales volume columns, each parsed as a double and printed back as text. The
 * arrears column is worked out rather than read. Both helpers fall back to 0 when a cell's text
 * does not parse, so a bad cell shows 0.0 instead of failing the row.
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

/**
 * 销售站点
 */
public class SalesSiteAdapter extends ArrayAdapter {

    private Context mContext;

    private DataTable mDataTable;

    public SalesSiteAdapter(@NonNull Context context, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);
        this.mContext = context;
        this.mDataTable = dataTable;
    }

    @Override
    public int getCount() {
        // Row count comes from the table; the adapter's own list stays empty.
        return mDataTable.getRows().getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sales_site_item, null);
        }

        // A fresh holder runs the id lookup on every call, including for recycled views.
        ViewHolder viewHolder = new ViewHolder(convertView);

        DataRow dataRow = mDataTable.getRows().getAt(position);

        viewHolder.siteName.setText(dataRow.getValue("SHORT_NAME").toString());
        // getDoubleString normalizes the text, e.g. "1200" becomes "1200.0" and "abc" becomes
        // "0.0".
        viewHolder.cumulativePayment.setText(getDoubleString(dataRow.getValue("收款金额").toString()));
        // The received amount fills the first parameter and the sales amount the second. The
        // result is sales minus received, for example 500 and 200 give 300.0.
        viewHolder.accumulatedArrears.setText(String.valueOf(getArrears(dataRow.getValue("收款金额").toString(), dataRow.getValue("销售金额").toString())));
        viewHolder.salesAmount.setText(getDoubleString(dataRow.getValue("销售金额").toString()));
        viewHolder.salesVolume.setText(getDoubleString(dataRow.getValue("销售方量").toString()));

        return convertView;
    }

    /**
     * 欠款金额
     */
    private double getArrears(String hasPayment, String shouldPayment) {
        // Stays 0 unless both parses succeed, so if either text fails to parse, e.g. "200" and
        // "x", the method returns 0.0.
        double result = 0;
        try {
            double hasPaymentNum = Double.parseDouble(hasPayment);
            double shouldPaymentNum = Double.parseDouble(shouldPayment);

            result = shouldPaymentNum - hasPaymentNum;
        } catch (Exception ex) {

        }
        return result;
    }

    private String getDoubleString(String s) {
        // Any parse failure, including a null input, leaves result at 0, so the method returns a
        // number string in every case.
        double result = 0;
        try {
            result = Double.parseDouble(s);
        } catch (Exception ex) {
        }
        return String.valueOf(result);
    }

    static class ViewHolder {

        @Bind(R.id.site_name)
        TextView siteName;

        @Bind(R.id.sales_volume)
        TextView salesVolume;

        @Bind(R.id.sales_amount)
        TextView salesAmount;

        @Bind(R.id.cumulative_payment)
        TextView cumulativePayment;

        @Bind(R.id.accumulated_arrears)
        TextView accumulatedArrears;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
