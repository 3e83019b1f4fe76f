/*
 * Loads an approval item's details and sends the approve or reject decision. Each runs on a new
 * thread that posts its NetMgr result to the inherited mHandler. handleMessage handles both
 * replies: it first closes the loading dialog. GET_LIST then fills the view with an adapter chosen
 * by business type, and COMPLETE shows a result dialog whose button closes the activity. The
 * message is then passed to the superclass.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.content.DialogInterface;
import android.os.Message;
import android.widget.Toast;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.adapter.ApprovalMaterialPriceAdapter;
import com.dorlara.enterprise.mobile.adapter.ApproveDetailAdapter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.data.dataset.DbNull;

import org.galvabex.android.util.LogUtils;
import org.galvabex.android.util.ToastUtils;

public class ApproveDetailPresenter extends AppPresenter<ApproveDetailActivity> {

    /**
     * handleMessage switches on these two codes, so they only need to differ from each other.
     */
    private static final int GET_LIST = 321;
    private static final int COMPLETE = 456;

    @Override
    public boolean handleMessage(Message msg) {
        // Because this runs before the switch, every reply closes the loading dialog, including a
        // null result or an unknown code.
        getView().dismissDialog();
        switch (msg.what) {
            case GET_LIST:
                if (msg.obj != null) {
                    LogUtils.e(msg.obj.toString());
                    // Any exception from the cast or the table reads is only logged, and the list
                    // is left as it was.
                    try {
                        DataSet set = (DataSet) msg.obj;
                        DataTable approvalTable = set.getTables().get("detail");
                        if (approvalTable != null && approvalTable.getRows().getCount() > 0) {
                            if ("原材料价格审批".equals(getView().getType())) {   //原材料价格审批
                                // This break leaves the switch, so raw-material price approvals
                                // never reach the generic adapter below.
                                ApprovalMaterialPriceAdapter approvalMaterialPriceAdapter = new ApprovalMaterialPriceAdapter(getView(), 0, approvalTable);
                                getView().setAdapter(approvalMaterialPriceAdapter);
                                break;
                            } else if ("合同审批".equals(getView().getType())) {  //合同审批
                                // Contract approval: the main-terms button appears only for a
                                // non-DbNull value in row 0. The column is then removed, so the
                                // table handed to ApproveDetailAdapter no longer holds it.
                                if (!DbNull.isDbNull(approvalTable.getRows().getAt(0).getValue("合同主要条款"))) {
                                    getView().setMainTerms(approvalTable);
                                }

                                approvalTable.getColumns().remove("合同主要条款");

                                DataTable priceTable = set.getTables().get("price");
                                // If the price table is missing or empty, a short toast appears
                                // instead of the price button, and the detail list is still shown.
                                if (priceTable != null && priceTable.getRows().getCount() > 0) {
                                    getView().setBtPrice(priceTable);
                                } else {
                                    ToastUtils.show("无数据", Toast.LENGTH_SHORT);
                                }
                            }

                            // Both contract approvals and unrecognized types reach this line. An
                            // unknown type gets only this generic list.
                            ApproveDetailAdapter approveDetailAdapter = new ApproveDetailAdapter(getView(), 0, approvalTable);
                            getView().setAdapter(approveDetailAdapter);
                        }
                    } catch (Exception e) {
                        LogUtils.e("有数据？", e);
                    }
                } else {
                    // A null result is only logged; the list stays empty.
                    LogUtils.e("无数据");
                }
                break;
            case COMPLETE:
                if (msg.obj != null) {
                    // Both "OK" and "ERROR" close the activity once their dialog button is
                    // pressed. Any other string shows nothing and leaves the screen open.
                    switch (msg.obj.toString()) {
                        case "OK":
                            getView().showDialog("提示", "操作成功", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getView().finish();
                                }
                            });
                            break;
                        case "ERROR":
                            getView().showDialog("提示", "操作失败", false, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    getView().finish();
                                }
                            });
                            break;
                    }
                }
                break;
        }
        // The superclass's return value becomes this method's result.
        return super.handleMessage(msg);
    }

    /**
     * 获取数据
     *
     * @param id
     * @param type
     */
    protected void getData(final String id, final String type) {

        // The dialog shown here is closed by handleMessage when the reply arrives. Nothing stops a
        // second load from starting while one is running.
        getView().showLoadingDialog("正在加载数据，请稍候...");
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = mHandler.obtainMessage();
                msg.what = GET_LIST;
                msg.obj = NetMgr.approveDetail(id, type);
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 操作
     *
     * @param taskID
     * @param strOpinion 审批意见
     * @param result     1 通过，0 驳回
     */
    public void doComplete(final String taskID, final String strOpinion, final int result) {
        // The only callers are the reject and approve buttons, which are hidden when TASKID is
        // null or empty. result goes to completeTask unchanged.
        getView().showLoadingDialog("审批中。。.");
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = mHandler.obtainMessage();
                msg.what = COMPLETE;
                msg.obj = NetMgr.completeTask(taskID, strOpinion, result);
                mHandler.sendMessage(msg);
            }
        }.start();
    }
}
