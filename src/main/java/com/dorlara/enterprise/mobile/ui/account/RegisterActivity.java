/*
 * Company registration screen. It fills the name and code fields from extras of the intent passed
 * to handIntent, when they are present. On submit it requires both fields to be non-empty, then
 * asks the presenter to fetch the company's private URL. The presenter checks the result and moves
 * on to login.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorlara.enterprise.base.SealineBaseActivity;
import com.dorlara.enterprise.mobile.R;

import org.galvabex.android.mvp.RequirePresenter;
import org.galvabex.android.util.ToastUtils;

@RequirePresenter(RegisterPresenter.class)
public class RegisterActivity extends SealineBaseActivity<RegisterPresenter> {
    @Bind(R.id.editTextCompanyName)
    EditText editTextCompanyName;
    @Bind(R.id.editTextCompanyCode)
    EditText editTextCompanyCode;
    @Bind(R.id.buttonSubmit)
    Button buttonSubmit;

    @Override
    protected int getContentResourceId() {
        return R.layout.register_activity;
    }

    @Override
    protected void handIntent(@NonNull Intent intent) {
        super.handIntent(intent);
        // A missing extra gives null, which TextUtils.isEmpty treats as empty, so that field keeps
        // its current text.
        String strCompanyName = intent.getStringExtra("CompanyName");
        String strCompanyCode = intent.getStringExtra("CompanyCode");
        if (!TextUtils.isEmpty(strCompanyName)) {
            editTextCompanyName.setText(strCompanyName);
        }
        if (!TextUtils.isEmpty(strCompanyCode)) {
            editTextCompanyCode.setText(strCompanyCode);
        }
    }

    @OnClick(R.id.buttonSubmit)
    public void onClick() {
        String strCompanyName = editTextCompanyName.getText().toString();
        String strCompanyCode = editTextCompanyCode.getText().toString();
        // An empty name or code blocks the request; text made only of spaces is not empty and
        // passes.
        if (TextUtils.isEmpty(strCompanyName) || TextUtils.isEmpty(strCompanyCode)) {
            ToastUtils.showShort("请输入企业名和编号");
        } else {
            getPresenter().getPrivateUrl(strCompanyName, strCompanyCode);
        }
    }
}
