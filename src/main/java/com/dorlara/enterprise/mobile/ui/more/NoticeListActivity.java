/*
 * Lists notices. refreshData shows a loading dialog and fetches the list on a background thread.
 * The handler, on the main thread, closes the dialog and keeps the first table of the result as
 * m_dataSource. fillListView then binds that table's Title and EditTime columns to each list row.
 * Tapping a row reads the row's ID and opens NoticeDetailActivity with it as the "Id" extra, and
 * refresh from the base class repeats the fetch.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.framework.widget.grid.SealineAdapter;
import com.dorlara.framework.widget.grid.SealineMatchUp;

import java.util.Date;

public class NoticeListActivity extends SealineCustomTitleActivity implements AdapterView.OnItemClickListener {

    private Handler m_handler = null;

    /**
     * Null until the first successful fetch, and replaced on each later success. A fetch that
     * returns null or no tables leaves the previous value in place.
     */
    private DataTable m_dataSource = null;
    private ListView m_listViewMain = null;


    @Override
    protected int getContentResourceId() {
        return R.layout.notice_list_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("公告");
        this.m_listViewMain = (ListView) findViewById(R.id.listViewMain);
        this.m_listViewMain.setOnItemClickListener(this);
        this.m_handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dismissed before any check, so the loading dialog closes after success and after
                // failure alike.
                dismissDialog();
                // refreshData only ever sends what 1; any other message only closes the dialog.
                if (msg.what == 1) {
                    if (msg.obj == null) {
                        Toast.makeText(NoticeListActivity.this, "暂无公告！", Toast.LENGTH_SHORT).show();
                    } else if (msg.obj instanceof DataSet) {
                        DataSet dataSet = (DataSet) msg.obj;
                        if (dataSet.getTables().getCount() < 1) {
                            Toast.makeText(NoticeListActivity.this, "获取公告失败！", Toast.LENGTH_SHORT).show();
                        } else {
                            m_dataSource = dataSet.getTables().getAt(0);
                            fillListView();
                        }
                    }
                }
            }
        };
        this.refreshData();
    }

    @Override
    protected void refresh() {
        super.refresh();
        refreshData();
    }

    private void fillListView() {
        // Nothing to show until a fetch has succeeded.
        if (this.m_dataSource == null) {
            return;
        }
        // Maps each column name to the view id in notice_list_item that shows that column.
        SealineMatchUp matchUp = new SealineMatchUp();
        matchUp.add("Title", R.id.textViewTitle);
        matchUp.add("EditTime", R.id.textViewTime);
        SealineAdapter adapter = new SealineAdapter(NoticeListActivity.this, this.m_dataSource, R.layout.notice_list_item, matchUp);
        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object object, String s) {
                // A Date in EditTime is shown with the pattern yyyy-MM-dd, and any other value,
                // including null, leaves the text empty. Returning true tells the adapter this
                // view is done, and false lets it bind the title in its default way.
                if (view.getId() == R.id.textViewTime) {
                    TextView textView = (TextView) view;
                    if (object instanceof Date) {
                        textView.setText(new SealineDateTime((Date) object).toString("yyyy-MM-dd"));
                    } else {
                        textView.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
        this.m_listViewMain.setAdapter(adapter);
    }

    private void refreshData() {
        showLoadingDialog("正在加载数据。。");
        new Thread() {
            @Override
            public void run() {
                super.run();
                DataSet dataSet = NetMgr.getNoticeList();
                Message message = m_handler.obtainMessage(1);
                message.obj = dataSet;
                m_handler.sendMessage(message);
            }
        }.start();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards an empty table. position indexes the same rows the adapter was built from, so it
        // selects the tapped notice.
        if (this.m_dataSource.getRows().getCount() < 1) {
            return;
        }
        // Unboxed to int, so the ID column must hold an Integer.
        int nId = (Integer) this.m_dataSource.getRows().getAt(position).getValue("ID");
        Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
        intent.putExtra("Id", nId);
        startActivity(intent);
    }
}
