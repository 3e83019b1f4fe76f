/*
 * Shows production figures for each site from a DataTable. getView fills a produce_site_item row,
 * new or recycled, through a ViewHolder with the site's short name and its daily, monthly and
 * yearly plan and total amounts. The month's completion percentage is derived from the monthly
 * total and plan. getDoubleString re-renders every amount as a double and shows 0.0 for text that
 * does not parse. getDegreeofCompletion computes the percentage and returns 0.0% when the plan is
 * zero or does not parse.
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

public class ProduceSiteAdapter extends ArrayAdapter {
    private Context mContext;
    private DataTable mDataTable;

    /**
     * resource goes only to the superclass, and ArrayAdapter's own list stays empty. getCount and
     * getView both read from dataTable.
     */
    public ProduceSiteAdapter(@NonNull Context context, @LayoutRes int resource, DataTable dataTable) {
        super(context, resource);
        this.mContext = context;
        this.mDataTable = dataTable;
    }

    @Override
    public int getCount() {
        return mDataTable.getRows().getCount();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
       View view;

        // A recycled row is reused when one is offered. Otherwise a new one is inflated without a
        // parent.
        if(convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.produce_site_item, null);
        } else {
            view = convertView;
        }

        ViewHolder viewHolder = new ViewHolder(view);

        DataRow dataRow = mDataTable.getRows().getAt(position);

        viewHolder.siteName.setText(dataRow.getValue("SHORT_NAME").toString());
        // Each amount is re-rendered through getDoubleString, so a non-numeric cell shows as 0.0
        // instead of failing. The cell itself must be non-null for toString to work.
        viewHolder.todayTotalPlanAmount.setText(getDoubleString(dataRow.getValue("本日计划").toString())); // 今日生产计划
        viewHolder.todayCompleteAmount.setText(getDoubleString(dataRow.getValue("本日累计").toString())); // 今日累计
        viewHolder.monthCompleteAmount.setText(getDoubleString(dataRow.getValue("本月累计").toString())); // 本月累计
        viewHolder.monthTotalPlanAmount.setText(getDoubleString(dataRow.getValue("本月计划").toString())); // 本月计划
        // Completion is this month's total divided by this month's plan, the same two cells shown
        // above, written as a percentage.
        viewHolder.monthCompletedPercent.setText(getDegreeofCompletion(dataRow.getValue("本月累计").toString(), dataRow.getValue("本月计划").toString())); // 本月累计完成度
        viewHolder.yearCompleteAmount.setText(getDoubleString(dataRow.getValue("本年累计").toString())); // 本年累计

        return view;
    }

    /**
     * 获取完成度
     */
    private String getDegreeofCompletion(String dividend, String divisor) {
        double _dividend;
        double _divisor;
        // result starts at 0 and is changed only by a successful division. A zero plan or a failed
        // parse therefore produces 0.
        double result = 0;

        try {
            _dividend = Double.parseDouble(dividend);
            _divisor  = Double.parseDouble(divisor);

            if(_divisor != 0) {
                result = _dividend / _divisor;
            }
        } catch (Exception e) {
            // 解析报错
        }

        // The scaling happens after the try block, so the fallback 0 still comes out as "0.0%".
        // For example, 30 done of 40 planned gives 0.75, then 75.0, then "75.0%".
        result *= 100;

        // The plain form keeps a small percent such as 1.0E-4 from reading as "1.0".
        String percent = java.math.BigDecimal.valueOf(result).toPlainString();
        int pos = percent.indexOf('.');
        // Cut to one decimal place without rounding, e.g. 0.4567 gives 45.67 and then "45.6".
        percent = percent.substring(0, pos + 2);

        return percent + "%";
    }


    /**
     * Normalises a numeric string for display. "12" becomes "12.0", and text that does not parse
     * becomes "0.0". Values of ten million or more print in exponent form, such as "1.0E7",
     * because String.valueOf(double) formats them that way.
     */
    private String getDoubleString(String val) {
        double res = 0;
        try {
            res = Double.parseDouble(val);
        } catch (Exception e) {

        }
        return String.valueOf(res);
    }

    /**
     * Holds one site row's seven text views, which ButterKnife fills in the constructor.
     */
    static class ViewHolder {

        @Bind(R.id.site_name)
        TextView siteName;
        @Bind(R.id.today_total_plan_amount)
        TextView todayTotalPlanAmount;
        @Bind(R.id.today_complete_amount)
        TextView todayCompleteAmount;
        @Bind(R.id.month_total_plan_amount)
        TextView monthTotalPlanAmount;
        @Bind(R.id.month_complete_amount)
        TextView monthCompleteAmount;
        @Bind(R.id.month_completed_percent)
        TextView monthCompletedPercent;
        @Bind(R.id.year_complete_amount)
        TextView yearCompleteAmount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
