/*
 * Shows one help entry. afterCreate reads the "Id" extra, which is 0 when absent, loads the entry
 * through getHelpDetail on a worker thread and posts the result to m_handler. A null result shows
 * the connection-failure toast, and a data set without tables shows a load-failure toast. Any
 * other data set goes to fillControls to populate the views under m_layoutMain, and results that
 * are not a DataSet are dropped.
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

/**
 * 帮助的详细信息
 */
public class HelpDetailActivity extends SealineActivity {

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
        // Must be found before any message arrives, since fillControls is given it as the
        // container to fill.
        this.m_layoutMain = this.findViewById(R.id.layoutMainContainer);

        this.showTitle("帮助", true, false);
        this.setTableName("使用帮助");

        // 初始化Handler
        this.m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.obj == null) {
                    Toast.makeText(HelpDetailActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (msg.obj instanceof DataSet) {
                    DataSet resultDs = (DataSet) msg.obj;
                    if (resultDs.getTables().getCount() < 1) {
                        Toast.makeText(HelpDetailActivity.this, "获取帮助问题失败！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    HelpDetailActivity.this.fillControls(HelpDetailActivity.this.m_layoutMain, resultDs);
                }
            }
        };

        // Copied into a final local so the worker thread can capture it.
        final int nId = this.getIntent().getIntExtra("Id", 0);
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = HelpDetailActivity.this.m_handler.obtainMessage(1);
                msg.obj = NetMgr.getHelpDetail(nId);
                HelpDetailActivity.this.m_handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * 获取子View资源Id
     *
     * @return 子View中的布局资源文件
     */
    @Override
    protected int getContentResourceId() {
        return R.layout.help_detail_activity;
    }
}
