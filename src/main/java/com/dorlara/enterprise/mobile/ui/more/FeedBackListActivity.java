/*
 * Lists feedback items and opens them. refreshData shows a loading dialog and fetches the list on
 * a worker thread. m_handler then closes the dialog, keeps the first returned table in
 * m_dataSource and binds it to the list through a SealineAdapter. Tapping a row opens
 * FeedBackDetailActivity with that row's "ID" value, and the button opens FeedBackNowActivity to
 * write a new entry. refresh reloads the list by the same path.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

public class FeedBackListActivity extends SealineCustomTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	/**
	 * 消息处理
	 */
	private Handler m_handler = null;

	/**
	 * 列表的数据源
	 */
	private DataTable m_dataSource = null;

	/// 
	/// 布局控件
	///

	/**
	 * 主列表
	 */
	private ListView m_listViewMain = null;

	// 厂商反馈
	private Button m_buttonFeedBack = null;

	@Override
	protected void afterCreate() {
		super.afterCreate();
		showTitle("反馈");

		// 初始化布局控件
		this.m_buttonFeedBack = (Button) findViewById(R.id.buttonFeedBack);
		this.m_buttonFeedBack.setOnClickListener(this);
		this.m_listViewMain = (ListView) findViewById(R.id.listViewMain);
		this.m_listViewMain.setOnItemClickListener(this);

		this.m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Dismissed before the what check, so every message closes the loading dialog,
				// failures included.
				FeedBackListActivity.this.dismissDialog();

				switch (msg.what) {
				case 1:
					if (msg.obj == null) {
						Toast.makeText(FeedBackListActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
						return;
					}

					if (msg.obj instanceof DataSet) {
						DataSet resultDs = (DataSet) msg.obj;
						if (resultDs.getTables().getCount() < 1) {
							Toast.makeText(FeedBackListActivity.this, "获取反馈问题失败！", Toast.LENGTH_SHORT).show();
							return;
						}

						// Only the first table is used; any further tables in the result are
						// ignored.
						FeedBackListActivity.this.m_dataSource = resultDs.getTables().getAt(0);
						FeedBackListActivity.this.fillListView();
					}

					break;
				}
			}
		};

		this.refreshData();
	}

	@Override
	protected void refresh() {
		super.refresh();
		this.refreshData();
	}

	/**
	 * 填充列表控件
	 */
	private void fillListView() {
		if (this.m_dataSource == null) {
			return;
		}

		SealineMatchUp match = new SealineMatchUp();

		// Maps the Title column to textViewTitle in each feedback_list_item row; other columns are
		// not shown.
		match.add("Title", R.id.textViewTitle);

		SealineAdapter adapter = new SealineAdapter(this, this.m_dataSource, R.layout.feedback_list_item, match);
		this.m_listViewMain.setAdapter(adapter);
	}

	private void refreshData() {
		this.showLoadingDialog("正在加载数据");
		new Thread() {
			@Override
			public void run() {
				super.run();
				android.os.Message msg = FeedBackListActivity.this.m_handler.obtainMessage(1);
				msg.obj = NetMgr.getFeedBackList();
				FeedBackListActivity.this.m_handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected int getContentResourceId() {

		return R.layout.feed_back_list_activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With zero rows the tap ends here without opening anything.
		if (this.m_dataSource.getRows().getCount() < 1) {
			return;
		}

		// The position indexes the table directly because the adapter was built from this same
		// table. The cast requires the ID column to hold an Integer.
		int detailId = (Integer) this.m_dataSource.getRows().getAt(position).getValue("ID");

		Intent intent = new Intent(this, FeedBackDetailActivity.class);
		intent.putExtra("Id", detailId);
		this.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// 反馈
		startActivity(new Intent(this,FeedBackNowActivity.class));
	}
}
