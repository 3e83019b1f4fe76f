/*
 * Shows the approval history list for a date range picked on a date bar. afterCreate finds the
 * views, builds a handler on the current thread, loads the last day, and then listens to the date
 * bar. Each later date pick calls refresh, which clears the list, shows a loading dialog and
 * fetches NetMgr.approveHistoryList on a new thread. The reply comes back through mHandler tagged
 * with its load number, and an ApproveListAdapter over the "list" table fills the list. mHandler
 * must exist before the first refresh, because the worker thread posts to it.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.os.Handler;
import android.os.Message;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.adapter.ApproveListAdapter;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.util.SealineDateTime;

public class ApprovalHistoryActivity extends SealineCustomTitleActivity implements SealineDateBar.SelectDateListener {
    SealineDateBar dataSelectBar;
    ListView listView;
    private Handler mHandler;

    @Override
    protected int getContentResourceId() {
        return R.layout.approval_history_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // dataSelectBar is only assigned in setView, so this call must come before setDateSpan.
        setView();
        dataSelectBar.setDateSpan("日");
        // A no-argument Handler is tied to the looper of the thread running afterCreate, so
        // replies posted from worker threads are handled on that thread, where the list is set.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A null result, an empty "list" table or an older load's reply leaves the list that
                // refresh cleared empty. The dialog is closed either way.
                if (msg.what == GETLIST && msg.arg1 == loadNumber) {
                    DataSet set = (DataSet) msg.obj;
                    if (set != null) {
                        DataTable listTable = set.getTables().get("list");
                        if (listTable != null && listTable.getRows().getCount() > 0) {
                            ApproveListAdapter listAdapter = new ApproveListAdapter(
                                    getApplicationContext(), 0, listTable
                            );
                            setAdapter(listAdapter);
                        }
                    }
                }
                dismissDialog();
            }
        };
        // Initial load covers the last day
        final SealineDateTime sealineDateTime = new SealineDateTime();
        refresh(sealineDateTime.addDays(-1).toString(), sealineDateTime.toString());
        // The listener is attached after the first load, so that load uses the computed one-day
        // span rather than the date bar's dates.
        dataSelectBar.setSelectDateListener(this);
    }

    private static final int GETLIST = 1001;
    // The number of the newest load; a reply to an older one is dropped.
    private int loadNumber = 0;

    private void setView() {
        dataSelectBar = (SealineDateBar) findViewById(R.id.dataSelectBar);
        listView = (ListView) findViewById(R.id.listView);

        showTitle("审批历史", true, true);
    }

    /**
     * Reloads using the date bar's current begin and end dates; selectDateAfter calls this after
     * each date pick.
     */
    @Override
    protected void refresh() {
        super.refresh();
        refresh(dataSelectBar.getBeginDate().toString(), dataSelectBar.getEndDate().toString());
    }

    /**
     * Each call starts a new thread, so quick repeats can finish out of order. Only the reply to
     * the last call fills the list.
     */
    protected void refresh(final String afterTime, final String beforeTime) {
        // Clearing first means rows from the previous range never show while the new range loads.
        removeAdapter();
        showLoadingDialog("加载数据中。。");
        // The counter is bumped on the calling thread before the worker starts, and the worker
        // keeps its own copy. Three quick calls get 1, 2 and 3, and only the reply with arg1 3
        // matches loadNumber.
        final int number = ++loadNumber;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = mHandler.obtainMessage();
                msg.what = GETLIST;
                msg.arg1 = number;
                // The network call blocks this worker thread, not the thread that owns the views.
                msg.obj = NetMgr.approveHistoryList(afterTime, beforeTime);
                mHandler.sendMessage(msg);
            }
        }.start();
    }

    protected void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected void removeAdapter() {
        listView.setAdapter(null);
    }

    /**
     * Called by the date bar once the user has chosen new dates.
     */
    @Override
    public void selectDateAfter() {
        refresh();
    }
}
