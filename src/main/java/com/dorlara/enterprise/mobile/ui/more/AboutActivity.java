/*
 * Shows the about screen from the about_activity layout, setting the title and a fixed version
 * text. afterCreate writes into appversion directly, so the ButterKnife binding of that field must
 * already have run.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.widget.TextView;

import butterknife.Bind;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;

public class AboutActivity extends SealineCustomTitleActivity {
    @Bind(R.id.appversion)
    TextView appversion;

    @Override
    protected int getContentResourceId() {
        return R.layout.about_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("关于我们");
        appversion.setText("云砼途集团版1.0.19");
    }
}
