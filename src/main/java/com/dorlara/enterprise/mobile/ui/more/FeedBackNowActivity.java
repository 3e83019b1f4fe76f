/*
 * Collects a feedback title and content and submits them. onClick checks both fields, packs them
 * into a one-row DataTable and sends it through saveFeedBackData on a worker thread. The result
 * comes back to m_handler, where null is reported as a connection failure. A data set with tables
 * closes the screen after a success toast, and one without tables shows its name as the message.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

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
	protected void afterCreate() {
		super.afterCreate();
		this.showTitle("反馈", true, false);
		this.m_buttonSubmit = (Button) this.findViewById(R.id.buttonSubmit);
		this.m_editTextTitle = (EditText) this.findViewById(R.id.editTextTitle);
		this.m_editTextContent = (EditText) this.findViewById(R.id.editTextContent);
		this.m_buttonSubmit.setOnClickListener(this);

		this.m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.obj == null) {
					Toast.makeText(FeedBackNowActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
					return;
				}

				if (msg.obj instanceof DataSet) {
					DataSet resultDs = (DataSet) msg.obj;
					// The server answers a stored item with its row; a failure comes without tables.
					if (resultDs.getTables().getCount() > 0) {
						Toast.makeText(FeedBackNowActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(FeedBackNowActivity.this, resultDs.getName(), Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	@Override
	protected int getContentResourceId() {
		return R.layout.activity_feed_back_now;
	}

	@Override
	public void onClick(View v) {
		String strTitle = this.m_editTextTitle.getText().toString();
		String strContent = this.m_editTextContent.getText().toString();

		// Trimming first means text made only of spaces counts as empty and is rejected; the
		// values sent are the untrimmed originals.
		if (TextUtils.isEmpty(strTitle.trim())) {
			Toast.makeText(FeedBackNowActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(strContent.trim())) {
			Toast.makeText(FeedBackNowActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		// The table name and the column names Title and Content are what saveFeedBackData
		// receives; the values are set on the row before it is added to the table.
		final DataTable table = new DataTable("问题反馈");
		table.getColumns().add(table.newColumn("Title"));
		table.getColumns().add(table.newColumn("Content"));
		DataRow row = table.newRow();
		row.setValue("Title", strTitle);
		row.setValue("Content", strContent);
		table.getRows().add(row);
		// The table is final so the worker thread can read it. m_handler already exists here
		// because afterCreate set it before the click listener could fire.
		new Thread() {
			@Override
			public void run() {
				super.run();
				Message msg = FeedBackNowActivity.this.m_handler.obtainMessage(1);
				msg.obj = new NetMgr().saveFeedBackData(table);
				FeedBackNowActivity.this.m_handler.sendMessage(msg);
			}
		}.start();
	}
}
