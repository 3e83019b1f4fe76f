/*
 * Loads the approval list for NeedApproveActivity. init calls getData, which removes the current
 * adapter, shows a loading dialog and fetches the list on a worker thread. The result is posted
 * through mHandler as a GET_LIST message, so handleMessage is where the view is updated. A
 * non-empty "list" table becomes an ApproveListAdapter on the view, and anything else leaves the
 * list empty.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.adapter.ApproveListAdapter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

import org.galvabex.android.util.LogUtils;

public class NeedApprovePresenter extends AppPresenter<NeedApproveActivity> {

    /**
     * Shared by the sender in getData and the switch in handleMessage; both must use this same
     * value.
     */
    private static final int GET_LIST = 321;
    @Override
    public boolean handleMessage(Message msg) {
        // The dialog is dismissed for every message, so any message reaching this handler closes
        // the loading dialog shown by getData.
        getView().dismissDialog();
        switch (msg.what) {
            case GET_LIST:
                if (msg.obj != null) {
                    LogUtils.e(msg.obj.toString());
                    try {
                        DataSet dataSet = (DataSet) msg.obj;
                        DataTable dataTable = dataSet.getTables().get("list");
                        // A missing "list" table or zero rows leaves the adapter removed by
                        // getData in place, so the screen stays empty.
                        if (dataTable != null && dataTable.getRows().getCount() > 0) {
                            ApproveListAdapter adapter = new ApproveListAdapter(getView(), 0, dataTable);
                            getView().setAdapter(adapter);
                        }
                    } catch (Exception e) {
                        // A failed cast or table lookup is logged and swallowed, and the list
                        // stays as getData left it.
                        LogUtils.e("有数据？", e);
                    }
                } else {
                    LogUtils.e("无数据");
                }
                break;
        }
        // Every message, handled here or not, is passed on to the base presenter afterwards.
        return super.handleMessage(msg);
    }

    @Override
    protected void init() {
        super.init();
        getData();
    }

    protected void getData() {
        getView().removeAdapter();
        getView().showLoadingDialog("正在加载数据，请稍候...");
        new Thread() {
            public void run() {
                super.run();
                Message msg = mHandler.obtainMessage();
                msg.what = GET_LIST;
                // The worker thread hands whatever approveList returns, including null, unchanged
                // to handleMessage.
                msg.obj = NetMgr.approveList();
                mHandler.sendMessage(msg);
            }
        }.start();
    }
}
