/*
 * Shows a per-site table of 计划 and 签收 values with a completion percentage for a day, month or
 * year. handIntent takes the report type from the TYPE extra. afterCreate sets the date bar's step
 * from that type, sets the title and calls refresh, which asks the presenter for the report named
 * by the type over the bar's range. setDataTable binds the site, 计划 and 签收 columns to each row and
 * writes the percentage into the third value; picking a new date reloads through selectDateAfter.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.ISealineAdapterListener;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import org.galvabex.android.mvp.RequirePresenter;
import org.galvabex.android.util.LogUtils;

@RequirePresenter(WorkbenchReportPresenter.class)
public class WorkbenchReportActivity extends SealineCustomTitleActivity<WorkbenchReportPresenter> implements SealineDateBar.SelectDateListener {


    @Bind(R.id.workbench_data_bar)
    SealineDateBar workbenchDataBar;//顶部时间选择器
    @Bind(R.id.workbench_list_view)
    ListView workbenchListView;//列表
    /**
     * The default value is replaced by the extra in handIntent; a launch without TYPE keeps it.
     */
    private String type="日报";//日报，月报，年报

    /**
     * The presenter reads this to pick the result table with the same name as the requested
     * report.
     */
    public String getType() {
        return type;
    }

    @Override
    protected void handIntent(@NonNull Intent intent) {
        if (intent.hasExtra("TYPE")) type=intent.getStringExtra("TYPE");
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        setWorkbenchDataBar();
        showTitle(type);
        refresh();

    }

    @Override
    protected void refresh() {
        super.refresh();
        // The type doubles as the report name sent to the server.
        getPresenter().getData(workbenchDataBar.getBeginDate().toString(),workbenchDataBar.getEndDate().toString(),type);
    }
    //选择时间
    private void setWorkbenchDataBar() {
        workbenchDataBar.setSelectDateListener(this);
        String step = "日";
        // Only 年报 and 月报 change the step; 日报 or any other type keeps 日.
        switch (type) {
            case "年报":
                step = "年";
                break;
            case "月报":
                step = "月";
                break;
        }
        workbenchDataBar.setDateSpan(step);

    }

    @Override
    public void selectDateAfter() {
        refresh();
    }

    public void setDataTable(final DataTable dataTable) {
        SealineMatchUp matchUp = new SealineMatchUp();
        matchUp.add("站点", R.id.workbench_item_title);
        matchUp.add("计划", R.id.workbench_value1);
        matchUp.add("签收", R.id.workbench_value2);

        SealineAdapter adapter = new SealineAdapter(this, dataTable, R.layout.workbench_report_list_item, matchUp);
        //在列表中设置完成比例
        adapter.setAdapterListener(new ISealineAdapterListener() {
            @Override
            public void beforeFillItemData(int i, View view, ViewGroup viewGroup, boolean dropDown) {

            }

            @Override
            public void afterFillItemData(int i,View convertView, ViewGroup viewGroup, boolean dropDown) {
                // Reads the raw row values rather than the bound text, so the percentage comes
                // from the column data itself.
                DataRow row = dataTable.getRows().getAt(i);
                Object planObject = row.getValue("计划");
                Object orderObject = row.getValue("签收");
                TextView item3 = (TextView) convertView.findViewById(R.id.workbench_value3);
                int rate = getCompletionRate(planObject,orderObject);
                item3.setText(rate+"%");
            }
            // For example, a plan of 80 with 签收 60 gives 75, and a plan of 3 with 签收 2 gives 66
            // because the cast truncates. If parsing fails, including on a null value, the
            // exception is logged and any number not yet parsed stays 0, so an unreadable plan
            // yields 0%.
            private int getCompletionRate(Object planObject, Object orderObject){
                float plan = 0;
                float order = 0;
                try {
                    plan = Float.parseFloat(planObject.toString());
                    order = Float.parseFloat(orderObject.toString());
                } catch (Exception exception){
                    LogUtils.e("数据转换出错", exception);
                }
                // A plan of 0 gives a rate of 0.
                return plan == 0 ? 0 : (int)(100*(order/plan));
            }
        });
        workbenchListView.setAdapter(adapter);

    }

    @Override
    protected int getContentResourceId() {
        return R.layout.workbench_report_activity;
    }
}
