/*
 * Loads the composite report for CompositeDayReportActivity. getData shows the loading dialog,
 * numbers the load and calls NetMgr.queryReport on a new thread with the begin and end times as
 * parameters. handleMessage accepts only the newest LOAD_DATA reply, picks the table named by the
 * view's type and hands it over, then closes the dialog for every message.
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

public class CompositeDayReportPresenter extends AppPresenter<CompositeDayReportActivity> {

    private final static int LOAD_DATA = 101;
    // The number of the newest load; a reply to an older one is dropped.
    private int loadNumber = 0;

    @Override
    public boolean handleMessage(Message msg) {
        // Other message codes and older loads skip straight to dismissing the dialog.
        if (msg.what == LOAD_DATA && msg.arg1 == loadNumber) {
            // A null reply is only logged, and the list keeps what it showed before.
            if (msg.obj != null) {
                DataSet dataSet = (DataSet) msg.obj;
                LogUtils.e("CompositeDayReportPresenter======dataSet.toString()",dataSet.toString());
                DataTable table = dataSet.getTables().get(getView().getType());
                getView().setDataTable(table);
            }else {
                LogUtils.e("Empty DataSet..");
            }
        }
        getView().dismissDialog();
        return false;
    }

    public void getData(final String beginDate,final String endDate,final String type) {
        getView().showLoadingDialog("正在加载数据");
        // Taken on the calling thread before the worker starts, so each load carries its own
        // number in arg1.
        final int number = ++loadNumber;
        new Thread() {
            @Override
            public void run() {
                Message message = mHandler.obtainMessage(LOAD_DATA);
                message.arg1 = number;
                Map<String,String> params = new HashMap<>();
                params.put("开始时间",beginDate);
                params.put("结束时间",endDate);
                message.obj = NetMgr.queryReport(type,params);
                mHandler.sendMessage(message);
            }
        }.start();
    }


}
