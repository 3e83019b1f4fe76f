/*
 * Shows one feedback item. afterCreate reads the "Id" extra, which is 0 when absent, fetches the
 * detail on a worker thread and posts the result to m_handler. The handler reports a null result
 * as a connection failure and a data set with no tables as a load failure. Otherwise fillControls
 * fills the controls inside m_layoutMain from the data set.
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

public class FeedBackDetailActivity extends SealineActivity {
    /**
     * 消息处理
     */
    private Handler m_handler = null;

    ///
    /// 布局控件
    ///

    /**
     * 主布局
     */
    private View m_layoutMain = null;

    @Override
    protected void afterCreate() {
        super.afterCreate();
        this.m_layoutMain = this.findViewById(R.id.layoutMainContainer);
        this.showTitle("反馈", true, false);
        this.setTableName("问题反馈");

        // The handler is created before the thread starts, so the worker always finds m_handler
        // set when it posts.
        this.m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.obj == null) {
                    Toast.makeText(FeedBackDetailActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Results of any other type are dropped without a message.
                if (msg.obj instanceof DataSet) {
                    DataSet resultDs = (DataSet) msg.obj;
                    if (resultDs.getTables().getCount() < 1) {
                        Toast.makeText(FeedBackDetailActivity.this, "获取反馈问题失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    FeedBackDetailActivity.this.fillControls(FeedBackDetailActivity.this.m_layoutMain, resultDs);
                }
            }
        };

        // Held in a final local so the anonymous thread below can read it.
        final int nId = this.getIntent().getIntExtra("Id", 0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = FeedBackDetailActivity.this.m_handler.obtainMessage(1);
                msg.obj = NetMgr.getFeedBackDetail(nId);
                FeedBackDetailActivity.this.m_handler.sendMessage(msg);
            }
        }.start();
    }

	@Override
	protected int getContentResourceId() {
		return R.layout.feed_back_detail_activity;
	}



}
