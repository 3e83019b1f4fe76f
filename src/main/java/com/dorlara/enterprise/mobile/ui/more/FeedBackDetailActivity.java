package com.dorlara.enterprise.mobile.ui.more;

import android.os.Handler;
import android.view.View;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

/**
 * Screen that supplies only its layout; the fields declared here are never assigned.
 */
public class FeedBackDetailActivity extends SealineCustomTitleActivity {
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
	protected int getContentResourceId() {
		return R.layout.feed_back_detail_activity;
	}



}
