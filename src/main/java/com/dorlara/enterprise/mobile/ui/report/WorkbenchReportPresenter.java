/*
 * Fetches the workbench report on a new thread and delivers it to WorkbenchReportActivity through
 * mHandler. getData shows a loading dialog, numbers the load, and queries NetMgr with the type as
 * the report name and the begin and end strings. handleMessage drops replies from older loads,
 * passes the table named by the view's type to setDataTable, and dismisses the dialog for every
 * message.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

import java.util.HashMap;
import java.util.Map;

import org.galvabex.android.util.LogUtils;

public class WorkbenchReportPresenter extends AppPresenter<WorkbenchReportActivity> {

    private static final int LOAD_DATA = 0x0065;
    // The number of the newest load; a reply to an older one is dropped.
    private int loadNumber = 0;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case LOAD_DATA:
                // An older load's reply is dropped; the newer one fills the list.
                if (message.arg1 != loadNumber) break;
                if (message.obj != null) {
                    DataSet dataSet = (DataSet) message.obj;
                    LogUtils.e("WorkbenchReportPresenter======dataSet.toString()", dataSet.toString());
                    DataTable dataTable = dataSet.getTables().get(getView().getType());
                    getView().setDataTable(dataTable);
                } else {
                    LogUtils.e("Empty DataSet..");
                }
                break;
        }
        getView().dismissDialog();
        // Returns false rather than delegating to the superclass, unlike ReportListNewPresenter.
        return false;
    }


    public void getData(final String beginTime, final String endTime, final String type) {
        getView().showLoadingDialog("正在加载数据");
        final int number = ++loadNumber;

        new Thread() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage(LOAD_DATA);
                msg.arg1 = number;
                // Unlike ReportListNewPresenter, no site ID is sent; the query gets just the two
                // time bounds.
                Map<String,String> params = new HashMap<>();
                params.put("开始时间",beginTime);
                params.put("结束时间",endTime);

                msg.obj = NetMgr.queryReport(type,params);
                mHandler.sendMessage(msg);

            }
        }.start();
    }
}
