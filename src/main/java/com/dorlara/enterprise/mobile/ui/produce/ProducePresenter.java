/*
 * Loads the data behind ProduceFragment: init starts the summary and pie chart loads at once, and
 * the site load starts only after the summary reply has been handled. Each load shows the loading
 * dialog, fetches through NetMgr on a new thread and sends the result to mHandler under its own
 * message code. handleMessage then passes the named table or the whole data set to the fragment,
 * or shows a short toast when the reply or its table is missing.
 */
package com.dorlara.enterprise.mobile.ui.produce;

import android.os.Message;

import com.github.mikephil.charting.data.PieData;
import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

import org.galvabex.android.util.ToastUtils;

public class ProducePresenter extends AppPresenter<ProduceFragment> {
    /**
     * Message codes that tell handleMessage which load a reply belongs to.
     */
    private final static int GETPIEDATA = 103;
    private final static int GETSITEDATA = 102;
    private final static int GETPIECHART = 104;
    private PieData pieData;
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Summary reply; getSiteData further down runs even when this reply was null or lacked
            // its table, so the site list still loads after a failed summary.
            case GETPIEDATA:
                DataSet dataSet = (DataSet)msg.obj;
                if (dataSet == null) {
                    ToastUtils.showShort("网络异常");
                } else {
                    DataTable table = dataSet.getTables().get("生产数据汇总");
                    if (table == null) ToastUtils.showShort("网络异常");
                    else getView().setDescList(table);
                }
                // site data is loaded only after the summary has arrived
                getSiteData();
                break;
            case GETSITEDATA:
                DataSet siteData = (DataSet)msg.obj;
                if (siteData == null) {
                    ToastUtils.showShort("网络异常");
                    // This break skips the table lookup but still reaches the dismissDialog call
                    // after the switch.
                    break;
                }
                DataTable dataTable = siteData.getTables().get("站点生产数据");
                if (dataTable == null) ToastUtils.showShort("网络异常");
                else getView().setSiteList(dataTable);
                break;
            case GETPIECHART:
                DataSet chartData = (DataSet)msg.obj;
                if (chartData == null) {
                    ToastUtils.showShort("网络异常");
                    break;
                }
                getView().setPieChart(chartData);
                break;
        }
        // Runs after every reply, including ones with an unknown code, and closes the loading
        // dialog.
        getView().getHoldingActivity().dismissDialog();
        return super.handleMessage(msg);
    }

    @Override
    protected void init() {
        super.init();
        getPieDesc();
        getPieChartData();
    }

    private void getPieDesc() {
        getView().getHoldingActivity().showLoadingDialog("正在加载数据。。");
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The network call below runs on this worker thread, and its result goes to
                // handleMessage as msg.obj, where null is treated as a failed load.
                android.os.Message message = mHandler.obtainMessage(GETPIEDATA);
                message.obj = NetMgr.getProducePieData();
                mHandler.sendMessage(message);
            }
        }.start();
    }

    private void getSiteData() {
        getView().getHoldingActivity().showLoadingDialog("正在加载数据。。");
        new Thread() {
            @Override
            public void run() {
                super.run();
                android.os.Message message = mHandler.obtainMessage(GETSITEDATA);
                message.obj = NetMgr.getProduceSiteData();
                mHandler.sendMessage(message);
            }
        }.start();
    }
    private void getPieChartData() {
        getView().getHoldingActivity().showLoadingDialog("正在加载数据。。");
        new Thread() {
            @Override
            public void run() {
                super.run();
                android.os.Message message = mHandler.obtainMessage(GETPIECHART);
                message.obj = NetMgr.getProducePieChartData();
                mHandler.sendMessage(message);
            }
        }.start();
    }


    protected PieData getPieData() {
        return pieData;

    }
    float getFloatData(String s) {
        try {
            return Float.parseFloat(s);
        }catch(Exception e) {
            return 0;
        }
    }
}
