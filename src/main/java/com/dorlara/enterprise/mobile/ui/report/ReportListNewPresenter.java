/*
 * Loads a report off the main thread and hands it back to ReportListNewActivity. refresh formats
 * the dates, shows a loading dialog, numbers the load and runs NetMgr.queryReport on a new thread,
 * which posts the result to mHandler. handleMessage fills the list only with a non-null result
 * from the newest load.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.util.SealineDateTime;

import java.util.HashMap;
import java.util.Map;

public class ReportListNewPresenter extends AppPresenter<ReportListNewActivity> {
    private static final int LOAD_DATA = 101;
    // The number of the newest load; a reply to an older one is dropped.
    private int loadNumber = 0;

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case LOAD_DATA:
                DataSet data = (DataSet) message.obj;
                // For example, two quick date picks start loads 1 and 2; if load 1's reply arrives
                // afterwards, its arg1 of 1 differs from loadNumber 2 and it is ignored.
                if (data != null && message.arg1 == loadNumber) {
                    getView().fillListView(data);
                }
                break;
        }
        // The dialog is closed for every message, including a failed or older load, where the list
        // is left as it was.
        getView().dismissDialog();
        return super.handleMessage(message);
    }

    @Override
    protected void init() {
        super.init();
    }

    public void refresh(final String reportName, String siteId, SealineDateTime beginDate, SealineDateTime endDate) {

        final String begTime = beginDate.toString("yyyy-MM-dd HH:mm:ss");
        final String endTime = endDate.toString("yyyy-MM-dd HH:mm:ss");
        // Built on the calling thread and passed to the worker; the site ID may be null, which
        // HashMap accepts as a value.
        final Map<String,String> params=new HashMap<>();
        params.put("开始时间",begTime);
        params.put("结束时间",endTime);
        params.put("站点ID",siteId);
        getView().showLoadingDialog("加载数据。。");
        final int number = ++loadNumber;
        new Thread(){
            @Override
            public void run() {
                super.run();
                Message msg = mHandler.obtainMessage(LOAD_DATA);
                msg.arg1 = number;
                msg.obj = NetMgr.queryReport(reportName,params);
                mHandler.sendMessage(msg);
            }
        }.start();


    }
}
