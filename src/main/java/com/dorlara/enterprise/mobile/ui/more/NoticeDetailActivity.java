/*
 * Shows one notice. afterCreate reads the notice id from the launching intent, fetches that
 * notice's data on a background thread and posts the result to a handler. The handler runs on the
 * main thread and either fills the screen's views from the DataSet or shows a toast. The handler
 * must exist before the thread starts, because the thread uses it to deliver the result.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;

public class NoticeDetailActivity extends SealineActivity {

    private Handler m_handler = null;
    private View m_layoutMain = null;

	@Override
	protected int getContentResourceId() {
		return R.layout.notice_detail_activity;
	}


    @Override
    protected void afterCreate() {
        super.afterCreate();
        this.m_layoutMain = findViewById(R.id.layoutMainContainer);
        showTitle("公告", true, false);
        setTableName("公告");
        m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A null result is reported as a network failure, and a DataSet with no tables as
                // a failed fetch; only a result with at least one table fills the screen.
                if (msg.obj == null) {
                    Toast.makeText(NoticeDetailActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
                } else if (msg.obj instanceof DataSet) {
                    DataSet dataSet = (DataSet) msg.obj;
                    if (dataSet.getTables().getCount() < 1) {
                        Toast.makeText(NoticeDetailActivity.this, "获取公告失败！", Toast.LENGTH_SHORT).show();
                    } else {
                        // fillControls is given the main container so it can fill the child views
                        // of the layout from the fetched data.
                        fillControls(m_layoutMain, dataSet);
                    }
                }
            }
        };
        // Defaults to 0 when the launcher put no "Id" extra; NoticeListActivity sets this extra
        // from the tapped row's ID column.
        final int nId = this.getIntent().getIntExtra("Id", 0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                DataSet dataSet = NetMgr.getNoticeDetail(nId);
                // The message is taken from this handler so it is delivered to the main thread,
                // where the views may be changed.
                Message message = m_handler.obtainMessage(1);
                message.obj = dataSet;
                m_handler.sendMessage(message);
            }
        }.start();
    }
}
