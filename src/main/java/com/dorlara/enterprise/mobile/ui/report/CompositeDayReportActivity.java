/*
 * Shows the composite daily report as a list with one row per site for the dates chosen on a
 * SealineDateBar. afterCreate sets the title, wires the bar with a day span and loads once. Every
 * date change reloads through CompositeDayReportPresenter.getData, which later passes the table
 * named by getType back to setDataTable.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.widget.ListView;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(CompositeDayReportPresenter.class)
public class CompositeDayReportActivity extends SealineCustomTitleActivity<CompositeDayReportPresenter> implements SealineDateBar.SelectDateListener {
    @Bind(R.id.workbench_data_bar)
    SealineDateBar workbenchDataBar;
    @Bind(R.id.workbench_list_view)
    ListView workbenchListView;
    /**
     * Report name used both as the screen title and as the table name the presenter looks up; it
     * is set in afterCreate.
     */
    private String type;
    @Override
    protected int getContentResourceId() {
        return R.layout.workbench_report_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        type = "综合日报表";
        showTitle(type, true);
        setWorkbenchDataBar();
        refresh();
    }
    private void setWorkbenchDataBar() {
        workbenchDataBar.setSelectDateListener(this);
        workbenchDataBar.setDateSpan("日");
    }

    @Override
    public void selectDateAfter() {
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        // The dates go out in their default toString form, and the report name passed here is the
        // same literal that type holds.
        getPresenter().getData(workbenchDataBar.getBeginDate().toString(),workbenchDataBar.getEndDate().toString(),"综合日报表");
    }

    public void setDataTable(DataTable table) {
        // A reply without the named table gives null here and leaves any earlier list in place.
        if (table == null) return;
        SealineMatchUp matchUp = new SealineMatchUp();
        matchUp.add("站点",R.id.workbench_item_title);
        matchUp.add("日签收",R.id.workbench_value1);
        matchUp.add("月签收",R.id.workbench_value2);
        matchUp.add("年签收",R.id.workbench_value3);
        SealineAdapter adapter = new SealineAdapter(this,table,R.layout.composite_report_list_item,matchUp);
        workbenchListView.setAdapter(adapter);
    }

    public String getType() {
        return type;
    }
}
