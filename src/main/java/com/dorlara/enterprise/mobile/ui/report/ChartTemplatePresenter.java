/*
 * Fetches chart data for ChartTemplateActivity. refreshData shows the loading dialog, numbers the
 * load and calls NetMgr.queryChart on a new thread with the begin and end times as parameters.
 * handleMessage closes the dialog and, for the newest load only, passes a data set with at least
 * one table to the activity, or shows a toast when the reply is not a DataSet.
 */
package com.dorlara.enterprise.mobile.ui.report;

import android.os.Message;
import android.widget.Toast;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;

import java.util.HashMap;
import java.util.Map;

import org.galvabex.android.util.ToastUtils;

public class ChartTemplatePresenter extends AppPresenter<ChartTemplateActivity> {
    // The number of the newest load; a reply to an older one is dropped.
    private int loadNumber = 0;

    @Override
    public boolean handleMessage(Message msg) {
        getView().dismissDialog();
        // An older load's reply is dropped; the newer one fills the chart.
        if(msg.arg1 != loadNumber) return super.handleMessage(msg);
        // A null reply fails instanceof and takes the toast branch; a data set with no tables
        // shows neither chart nor toast.
        if(msg.obj instanceof DataSet)
        {
            DataSet ds = (DataSet)msg.obj;
            if (ds != null && ds.getTables().getCount() > 0)
            {
                getView().setDataSet(ds);
            }
        }
        else
        {
            ToastUtils.show("无数据或查询超时。",Toast.LENGTH_SHORT);
        }
        return super.handleMessage(msg);
    }

    void  refreshData(final String chartName,final String beginDate,final String endDate)
    {
        getView().showLoadingDialog("正在加载数据。。");
        // Example: two quick refreshes take numbers 1 and 2; if the first reply arrives last, its
        // arg1 of 1 no longer matches loadNumber 2 and it is dropped.
        final int number = ++loadNumber;

        new Thread() {
            @Override
            public void run() {
                super.run();
                Map<String, String> params = new HashMap<String, String>();
                params.put("开始时间", beginDate);
                params.put("结束时间", endDate);
                android.os.Message message = mHandler.obtainMessage();
                message.what = 1;
                message.arg1 = number;
                message.obj = NetMgr.queryChart(chartName, params);
                mHandler.sendMessage(message);
            }
        }.start();
    }
}
