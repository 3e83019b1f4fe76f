/*
 * Shows the approval module's buttons and opens the matching screen on tap. afterCreatedView sets
 * the module name and the split string, then passes layoutMain and this fragment, as listener, to
 * the inherited initView. onClick reads the tapped button's tag and starts either
 * NeedApproveActivity or ApprovalHistoryActivity.
 */
package com.dorlara.enterprise.mobile.ui.approve;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.dorlara.enterprise.base.AppFragment;
import com.dorlara.enterprise.mobile.R;

import org.galvabex.android.mvp.RequirePresenter;
import org.galvabex.android.util.LogUtils;

@RequirePresenter(ApprovePresenter.class)
public class ApproveFragment extends AppFragment<ApprovePresenter> implements View.OnClickListener {
    @Bind(R.id.layoutMain)
    LinearLayout layoutMain;

    @Override
    protected int setContentResource() {
        return R.layout.approve_fragment;
    }

    @Override
    protected void afterCreatedView(View view) {
        super.afterCreatedView(view);
        moduleName = "审批";
        strSplit = "";
        initView(view.findViewById(R.id.layoutMain), this);
    }

    @Override
    public void onClick(View v) {
        // Taps on views that are not Buttons are ignored.
        if (v instanceof Button) {
            Button button = (Button) v;
            // Each button needs a non-null String tag: the cast fails for other types, and a
            // switch on a null string throws NullPointerException.
            String tag = (String) button.getTag();
            Intent intent = null;
            switch (tag) {
                case "待我审批":
                    LogUtils.e("待我审批");
                    intent = new Intent(getActivity().getApplicationContext(), NeedApproveActivity.class);
                    break;
                case "审批历史":
                    LogUtils.e("审批历史");
                    intent = new Intent(getActivity().getApplicationContext(), ApprovalHistoryActivity.class);
                    break;
                case "工作提醒":
                    LogUtils.e("工作提醒");
                    break;
            }
            // The reminder tag and any unmatched tag leave intent null, so nothing starts.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
