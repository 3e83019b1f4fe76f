/*
 * Shows one named chart for a date range chosen on a SealineDateBar. handIntent reads the chart
 * name and date span from the intent, and afterCreate applies the span to the bar and starts the
 * first load. Each date change loads again through ChartTemplatePresenter.refreshData, whose
 * result comes back to setDataSet and is drawn by a chart builder placed in layoutMain.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.widget.chart.MPChart;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(ChartTemplatePresenter.class)
public class ChartTemplateActivity  extends SealineCustomTitleActivity<ChartTemplatePresenter> implements SealineDateBar.SelectDateListener {
    @Bind(R.id.layoutMain)
    LinearLayout layoutMain;
    @Bind(R.id.dataSelectBar)
    SealineDateBar dataSelectBar;

    /**
     * Defaults used until handIntent replaces them; a missing QueryDate extra leaves m_strDateSpan
     * null.
     */
    private String m_strDateSpan = "日";
    private String m_strChartName = "";
    MPChart.Builder builder;
    @Override
    protected int getContentResourceId() {
        return R.layout.activity_chart_template;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();

        dataSelectBar.setDateSpan(m_strDateSpan);
        dataSelectBar.setSelectDateListener(this);
        refresh();
        builder = new MPChart.Builder().setParentView(layoutMain);
    }
    @Override
    protected void handIntent(@NonNull Intent intent) {
        super.handIntent(intent);
        m_strChartName = intent.getStringExtra("ReportName");
        m_strDateSpan = intent.getStringExtra("QueryDate");
    }

    @Override
    protected void refresh() {
        // Both bounds are sent as text in the same year-month-day hours:minutes:seconds pattern.
        getPresenter().refreshData(
                m_strChartName
                , dataSelectBar.getBeginDate().toString("yyyy-MM-dd HH:mm:ss")
                , dataSelectBar.getEndDate().toString("yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    public void selectDateAfter() {
        refresh();
    }

    public void setDataSet(DataSet ds)
    {
      // Uses the builder made in afterCreate, so this must not be reached before afterCreate has
      // run.
      builder.setDataSet(ds).create();
    }

}
