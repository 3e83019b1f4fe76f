/*
 * Adds a drill-down to ReportListNewActivity's list. After the superclass fills the list, each tap
 * opens a new ReportListNewActivity for a detail report. That report is titled with the row's 企业
 * value and limited to the begin and end dates on this screen's date bar.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(ReportListNewPresenter.class)
public class LoansReturnedActivity extends ReportListNewActivity {
    @Override
    public void fillListView(final DataSet dataSet) {
        super.fillListView(dataSet);
        // Looked up by the same reportName after super.fillListView, so tap positions index the
        // table the list was built from.
        final DataTable dataTable = dataSet.getTables().get(reportName);
        listViewMain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataRow dataRow = dataTable.getRows().getAt(position);
                Intent intent = new Intent(LoansReturnedActivity.this, ReportListNewActivity.class);
                intent.putExtra("Title", dataRow.getValue("企业").toString() + "收款明细");
                intent.putExtra("ReportName", "货款回收记录明细");
                intent.putExtra("QueryDate", "月");
                intent.putExtra("begTime", dataSelectBar.getBeginDate().toString());
                intent.putExtra("endTime", dataSelectBar.getEndDate().toString());
                // Column 0 holds the id; text such as 12.0 is parsed as a float and truncated, so
                // siteId is sent as 12.
                intent.putExtra("siteId", String.valueOf((int) Float.parseFloat(dataRow.getValue(0).toString())));
                startActivity(intent);
            }
        });
    }
}
