/*
 * Lists one server report over a date range chosen in a date bar. handIntent reads the report
 * name, span, site and optional range from the launching intent. afterCreate configures the bar
 * and calls refresh, which passes the name, site and bar dates to the presenter; the presenter
 * then calls fillListView with the result. fillListView maps at most the first nine columns onto
 * textViewField0 to textViewField8 of a row layout and adjusts visibility and text in the adapter
 * callbacks. Picking a new date reloads through selectDateAfter.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.blankj.utilcode.util.StringUtils;
import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataColumnCollection;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.ISealineAdapterListener;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import org.galvabex.android.mvp.RequirePresenter;

import java.lang.reflect.Field;

@RequirePresenter(ReportListNewPresenter.class)
public class ReportListNewActivity extends SealineCustomTitleActivity<ReportListNewPresenter> implements SealineDateBar.SelectDateListener {
    protected String reportName;
    protected String queryDate;
    protected String siteId;
    protected String title;
    @Bind(R.id.dataSelectBar)
    SealineDateBar dataSelectBar;
    @Bind(R.id.listViewMain)
    ListView listViewMain;
    protected String begTime;
    protected String endTime;

    protected String itemStyle;//报表样式

    @Override
    protected void handIntent(@NonNull Intent intent) {
        super.handIntent(intent);
        reportName = intent.getStringExtra("ReportName");
        queryDate = intent.getStringExtra("QueryDate");
        siteId = intent.getStringExtra("siteId");
        title = intent.getStringExtra("Title");
        begTime = intent.getStringExtra("begTime");
        endTime = intent.getStringExtra("endTime");
        itemStyle = intent.getStringExtra("itemStyle");
        // fillListView compares itemStyle with equals, so it is set to empty when the launcher
        // sends no itemStyle.
        if(itemStyle==null){
            itemStyle = "";
        }
        // A missing or blank Title falls back to the report name.
        if (StringUtils.isSpace(title)) {
            title = reportName;
        }
    }

    @Override
    protected int getContentResourceId() {
        return R.layout.activity_report_list_new;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The bar has to be configured before refresh reads its begin and end dates.
        dealDataSelectBar();
        refresh();
        showTitle(title, true, true);
    }

    protected void dealDataSelectBar() {
        dataSelectBar.setDateSpan(queryDate);
        // The intent's range is applied only when both ends are present; otherwise the bar's own
        // dates are left as they are.
        if(!StringUtils.isEmpty(begTime)&&!StringUtils.isEmpty(endTime)){
            dataSelectBar.setBarDate(begTime,endTime);
        }
        dataSelectBar.setSelectDateListener(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // siteId is null when the launcher sent none; the presenter puts it into the query
        // parameters as it is.
        getPresenter().refresh(reportName, siteId, dataSelectBar.getBeginDate(), dataSelectBar.getEndDate());
    }

    public void fillListView(final DataSet data) {
        SealineMatchUp sealineMatchUp = new SealineMatchUp();
        // The result table is found only when its name equals reportName.
        final DataTable dataTable = data.getTables().get(reportName);
        fillMatchUp(sealineMatchUp, dataTable.getColumns());
        SealineAdapter sealineAdapter = null;
        // Style "3", sent for 客户余额表 by ReportFragment, picks the alternate row layout; any other
        // value, including the empty default, uses the standard one.
        if (itemStyle.equals("3")) {
            sealineAdapter = new SealineAdapter(this, dataTable, R.layout.report_new_item3, sealineMatchUp);
        } else {
            sealineAdapter = new SealineAdapter(this, dataTable, R.layout.report_new_item, sealineMatchUp);
        }
        sealineAdapter.setAdapterListener(new ISealineAdapterListener() {
            @Override
            public void beforeFillItemData(int i, View view, ViewGroup viewGroup, boolean dropDown) {
                if (view==null) {
                    return;
                }
                if (dataTable != null) {
                    int columnCount = dataTable.getColumns().getCount();
                    for (int k=0;k<columnCount;k++){
                        if(k>8){
                            return;
                        }
                        int id = getIdByName("textViewField" + k);
                        // getIdByName returns -1 when R.id has no such field, so a column without
                        // a matching view is skipped.
                        if (id != -1) {
                            TextView textView = (TextView) view.findViewById(id);
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void afterFillItemData(int i, View view, ViewGroup viewGroup, boolean dropDown) {
                if (dataTable != null) {
                    int columnCount = dataTable.getColumns().getCount();
                    DataColumnCollection columns = dataTable.getColumns();
                    for (int k=0;k<columnCount;k++){
                        if(k>8){
                            return;
                        }
                        int id = getIdByName("textViewField" + k);
                        if (id != -1) {
                            TextView textView = (TextView) view.findViewById(id);
                            String columnName=columns.getAt(k).getColumnName();
                            if(columnName.toLowerCase().contains("$")){
                                //报表中包括隐藏字段，则不显示此隐藏字段
                                textView.setVisibility(View.GONE);
                            }else{
                                textView.setVisibility(View.VISIBLE);
                                if("客户余额表".equals(reportName)){
                                    //在字段值前加上字段名称
                                    String text=columnName+":"+textView.getText();
                                    textView.setText(text);
                                }
                            }
                        }
                    }
                    int listItemReportFieldLineTail = columnCount-1;
                    if(listItemReportFieldLineTail %2==0){
                        listItemReportFieldLineTail = listItemReportFieldLineTail/2;
                    }else{
                        listItemReportFieldLineTail = columnCount/2;
                    }
                }
            }
        });
        listViewMain.setAdapter(sealineAdapter);
    }

    protected void fillMatchUp(SealineMatchUp sealineMatchUp, DataColumnCollection columns) {
        if (columns.getCount() < 1) {
            sealineMatchUp = null;
        }
        // Column i maps to textViewField i and the loop stops past index 8, so a table of 12
        // columns maps columns 0 to 8 and leaves the rest out of the row.
        for (int i = 0; i < columns.getCount(); i++) {
            if(i>8){
                return;
            }
            int id = getIdByName("textViewField" + i);
            sealineMatchUp.add(columns.getAt(i).getColumnName(), id);
        }
    }


    protected void setViewVisibility(int i, View view) {
        for(int j= 1;j<5;j++){
            if(j<=i){
                view.findViewById(getIdByName("layoutFieldLine"+j)).setVisibility(View.VISIBLE);
            }else{
                view.findViewById(getIdByName("layoutFieldLine"+j)).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up a resource id by its field name in R.id through reflection; any failure, such as a
     * missing field, leaves the result at -1.
     */
    protected int getIdByName(String name) {
        int id = -1;
        try {
            Field field = R.id.class.getField(name);
            id = field.getInt(null);
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public void selectDateAfter() {
        // The date bar calls this after a new date is picked, which reloads with the bar's current
        // range.
        refresh();
    }
}
