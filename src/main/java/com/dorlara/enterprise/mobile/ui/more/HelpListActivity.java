/*
 * Lists help entries and opens the chosen one. refreshData shows a loading dialog and loads the
 * list on a worker thread. m_handler closes the dialog, keeps the first table of a non-empty
 * result in m_dataSource and binds its Title column to the list. Tapping a row passes that row's
 * "ID" to HelpDetailActivity, and refresh reloads the list by the same route.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

/**
 * 帮助的列表
 */
public class HelpListActivity extends SealineCustomTitleActivity implements AdapterView.OnItemClickListener {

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

	@Override
	protected void afterCreate() {
		super.afterCreate();
		showTitle("帮助");

		// 初始化布局控件
		this.m_listViewMain = (ListView) findViewById(R.id.listViewMain);
		this.m_listViewMain.setOnItemClickListener(this);

		this.m_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				HelpListActivity.this.dismissDialog();

				// Only what value 1 is handled, the code refreshData passes to obtainMessage; any
				// other code just closes the dialog.
				switch (msg.what) {
				case 1:
					if (msg.obj == null) {
						Toast.makeText(HelpListActivity.this, R.string.connect_network_failed, Toast.LENGTH_SHORT).show();
						return;
					}

					if (msg.obj instanceof DataSet) {
						DataSet resultDs = (DataSet) msg.obj;
						// An empty result keeps the previous m_dataSource and adapter, so an
						// earlier list stays on screen.
						if (resultDs.getTables().getCount() < 1) {
							Toast.makeText(HelpListActivity.this, "获取帮助问题失败！", Toast.LENGTH_SHORT).show();
							return;
						}

						HelpListActivity.this.m_dataSource = resultDs.getTables().getAt(0);
						HelpListActivity.this.fillListView();
					}

					break;
				}
			}
		};

		refreshData();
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

		match.add("Title", R.id.textViewTitle);

		// A new adapter is set on every successful load, replacing the previous one rather than
		// updating it.
		SealineAdapter adapter = new SealineAdapter(this, this.m_dataSource, R.layout.help_list_item, match);
		this.m_listViewMain.setAdapter(adapter);
	}

	private void refreshData() {
		this.showLoadingDialog("正在获取数据。。");
		new Thread() {
			@Override
			public void run() {
				super.run();
				android.os.Message msg = HelpListActivity.this.m_handler.obtainMessage(1);
				msg.obj = NetMgr.getHelpList();
				HelpListActivity.this.m_handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	protected int getContentResourceId() {

		return R.layout.help_list_activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With zero rows the tap is ignored.
		if (this.m_dataSource.getRows().getCount() < 1) {
			return;
		}

		// The position indexes the table directly because the adapter was built from this same
		// table; the ID column must hold an Integer for the cast.
		int detailId = (Integer) this.m_dataSource.getRows().getAt(position).getValue("ID");

		Intent intent = new Intent(this, HelpDetailActivity.class);
		intent.putExtra("Id", detailId);
		this.startActivity(intent);
	}

}
