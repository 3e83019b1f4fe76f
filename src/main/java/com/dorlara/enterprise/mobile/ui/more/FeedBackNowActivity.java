package com.dorlara.enterprise.mobile.ui.more;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

/**
 * Feedback form: checks that title and content are not blank.
 */
public class FeedBackNowActivity extends SealineCustomTitleActivity implements View.OnClickListener {
	private Button m_buttonSubmit = null;
	/**
	 * 主布局
	 */
	private View m_layoutMain = null;
	/**
	 * 消息处理
	 */
	private Handler m_handler = null;

	private EditText m_editTextTitle = null;
	private EditText m_editTextContent = null;

	@Override
	protected int getContentResourceId() {
		return R.layout.activity_feed_back_now;
	}

	@Override
	public void onClick(View v) {
		String strTitle = this.m_editTextTitle.getText().toString();
		String strContent = this.m_editTextContent.getText().toString();

		// Input that is only whitespace counts as empty.
		if (TextUtils.isEmpty(strTitle.trim())) {
			Toast.makeText(FeedBackNowActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// After both checks pass nothing further is done.
		if (TextUtils.isEmpty(strContent.trim())) {
			Toast.makeText(FeedBackNowActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}


		
	}
}
