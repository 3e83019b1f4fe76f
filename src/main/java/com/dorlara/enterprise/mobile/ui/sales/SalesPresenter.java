/*
 * Loads the three parts of the sales screen in parallel: init shows the loading dialog and starts
 * one thread per request, each thread posts its reply through mHandler under its request code, and
 * handleMessage routes each reply to the matching fragment setter.
 */
package com.dorlara.enterprise.mobile.ui.sales;

import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;

import org.galvabex.android.util.ToastUtils;

public class SalesPresenter extends AppPresenter<SalesFragment> {
    private final static int GETPIEDATA = 1;
    private final static int GETSITEDATA = 2;
    private final static int GETPIECHART = 3;

    @Override
    public boolean handleMessage(Message msg) {
        DataSet dataSet = (DataSet) msg.obj;
        // A null reply from any of the three requests only shows the network toast, and the dialog
        // is still dismissed below.
        if (dataSet == null) {
            ToastUtils.showShort("网络异常");
        } else if (msg.what == GETPIEDATA) {
            getView().setDescList(dataSet.getTables().getAt(0));
        } else if (msg.what == GETSITEDATA) {
            getView().setSiteList(dataSet.getTables().getAt(0));
        } else {
            getView().setPieChart(dataSet);
        }
        // 与生产页相同：先到的回复关闭共用的加载框
        getView().getHoldingActivity().dismissDialog();
        return super.handleMessage(msg);
    }

    @Override
    protected void init() {
        super.init();
        getView().getHoldingActivity().showLoadingDialog("正在加载数据。。");
        load(GETPIEDATA);
        load(GETSITEDATA);
        load(GETPIECHART);
    }

    private void load(final int what) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message message = mHandler.obtainMessage(what);
                // Each thread picks its NetMgr call from its code, so the three replies can arrive
                // in any order.
                message.obj = what == GETPIEDATA ? NetMgr.getSalesPieData()
                        : what == GETSITEDATA ? NetMgr.getSaleSiteData() : NetMgr.getSalesPieChartData();
                mHandler.sendMessage(message);
            }
        }.start();
    }
}
