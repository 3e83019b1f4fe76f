/*
 * Shows production figures as a summary list, a per-site list and a pie chart, each filled when
 * ProducePresenter calls setDescList, setSiteList or setPieChart with data it has fetched. Both
 * lists pair column names with view ids in a SealineMatchUp, and a SealineAdapter fills one row
 * view per table row from it. Tapping a site opens ReportListNewActivity for that site's id.
 */
package com.dorlara.enterprise.mobile.ui.produce;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.dorlara.enterprise.base.AppFragment;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.ui.report.ReportListNewActivity;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.chart.MPChart;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(ProducePresenter.class)
public class ProduceFragment extends AppFragment<ProducePresenter> {
    @Bind(R.id.list_pie_descrip)
    ListView listPieDescrip;
    @Bind(R.id.list_site_data)
    ListView listSiteData;
    @Bind(R.id.chart_parent)
    LinearLayout chartParent;
    /**
     * Kept across calls so the chart builder is made only once; it stays null until the first
     * chart data arrives.
     */
    MPChart.Builder builder;
    @Override
    protected int setContentResource() {
        return R.layout.produce_fragment;
    }

    @Override
    protected void afterCreatedView(View view) {
        super.afterCreatedView(view);
    }

    public void setSiteList(final DataTable dt) {
        // Each add pairs a column name in dt with the id of the view in produce_site_item that
        // shows that column for a row.
        SealineMatchUp matchUp = new SealineMatchUp();
        matchUp.add("SHORT_NAME",R.id.site_name);
        matchUp.add("本日计划",R.id.today_total_plan_amount);
        matchUp.add("本日累计",R.id.today_complete_amount);

        matchUp.add("本月累计",R.id.month_complete_amount);
        matchUp.add("本月计划",R.id.month_total_plan_amount);
        matchUp.add("本月累计",R.id.month_complete_amount);
        matchUp.add("本年累计",R.id.year_complete_amount);
        matchUp.add("月完成度",R.id.month_completed_percent);

        SealineAdapter adapter = new SealineAdapter(getHoldingActivity(),dt,R.layout.produce_site_item,matchUp);
        listSiteData.setAdapter(adapter);

        // The listener captures dt, so a tap reads from the table this adapter was built from;
        // position is used directly as the row index, so list items must match table rows one to
        // one.
        listSiteData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataRow row = dt.getRows().getAt(position);
                Intent intent = new Intent(getHoldingActivity(), ReportListNewActivity.class);
                intent.putExtra("ReportName", "发货明细");
                intent.putExtra("QueryDate", "月");
                // The ID value is read as text, parsed as a float and truncated to int before
                // going back to text, so a value such as 37.0 is sent as 37.
                intent.putExtra("siteId",String.valueOf((int)Float.parseFloat(row.getValue("ID").toString())));
                startActivity(intent);
            }
        });
    }

    public void setDescList(DataTable table) {
            // Two columns are mapped, one to the key view and one to the value view of
            // produce_pie_item.
            SealineMatchUp matchUp = new SealineMatchUp();
            matchUp.add("类型",R.id.produce_pie_key);
            matchUp.add("数目",R.id.produce_pie_value);
            SealineAdapter adapter = new SealineAdapter(getHoldingActivity(),table,R.layout.produce_pie_item,matchUp);
            listPieDescrip.setAdapter(adapter);
    }

    private double getRemainingAmount(String complete,String plan) {

        double completeValue = 0;
        try{
            completeValue = Double.parseDouble(complete);
            return Double.parseDouble(plan) - completeValue;
        }catch (Exception e){

        }
        return 0;
    }

    public void setPieChart(DataSet dataSet) {
        // The builder is made once and reused; later calls point it at the chartParent of the view
        // now shown and swap the data set before create().
        if (builder == null) {
            builder = new MPChart.Builder(chartParent)
                    .setDataSet(dataSet);

        }else builder.setParentView(chartParent).setDataSet(dataSet);
        builder.create();
    }
}
