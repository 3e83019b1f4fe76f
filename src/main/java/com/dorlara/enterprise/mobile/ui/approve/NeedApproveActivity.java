/*
 * Pending-approvals screen that sets its layout and title, with NeedApprovePresenter attached
 * through the annotation. setAdapter and removeAdapter let the list's contents be replaced or
 * cleared.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

import org.galvabex.android.mvp.RequirePresenter;

@RequirePresenter(NeedApprovePresenter.class)
public class NeedApproveActivity extends SealineCustomTitleActivity<NeedApprovePresenter> {

    @Bind(R.id.listView)
    ListView listView;

    @Override
    protected int getContentResourceId() {
        return R.layout.need_approve_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("待我审批");
    }

    protected void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected void removeAdapter() {
        listView.setAdapter(null);
    }

}
