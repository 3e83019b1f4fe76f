/*
 * Login screen. On creation it fills the user name, the remember-password box and, when
 * remembered, the password from the cached user record in the local database. On each resume it
 * checks for the phone-state permission and opens the permission screen if it is missing. The
 * enterprise button opens company registration. The login button requires a non-empty user name,
 * then passes name, password and checkbox state to the presenter, which does the network check and
 * the caching.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.dorlara.enterprise.base.SealineBaseActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.utils.PermissionsActivity;
import com.dorlara.enterprise.mobile.model.utils.PermissionsChecker;

import java.util.HashMap;

import org.galvabex.android.mvp.RequirePresenter;
import org.galvabex.android.util.ToastUtils;

@RequirePresenter(LoginPresenter.class)
public class LoginActivity extends SealineBaseActivity<LoginPresenter> {
    @Bind(R.id.editTextUserName)
    EditText editTextUserName;
    @Bind(R.id.editTextPassword)
    EditText editTextPassword;
    @Bind(R.id.checkBoxRememberPassword)
    CheckBox checkBoxRememberPassword;
    @Bind(R.id.buttonEnterprise)
    Button buttonEnterprise;
    @Bind(R.id.buttonLogin)
    Button buttonLogin;


    /**
     * This request code goes with the permission screen launch and identifies that screen's
     * result.
     */
    private static final int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected int getContentResourceId() {
        return R.layout.login_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // The database is opened, read and closed right away; the cached map is keyed by labels
        // for login user name, remember password and login password.
        DatabaseMgr dbMgr = new DatabaseMgr(this);
        dbMgr.initDb();
        HashMap<String, Object> info = dbMgr.getCachedUserInfo();
        dbMgr.closeDb();
        editTextUserName.setText(info.get("登录用户名").toString());
        // The remember entry is unboxed as a Boolean, so the map is expected to hold a non-null
        // value under that key.
        boolean isRememberPassword = (boolean) info.get("记住密码");
        checkBoxRememberPassword.setChecked(isRememberPassword);
        // The password is restored only when the saved flag is true; otherwise the field keeps its
        // layout text.
        if (isRememberPassword)
            editTextPassword.setText(info.get("登录密码").toString());
    }

    @Override
    public void onResume() {
        super.onResume();

        // 缺少权限时, 进入权限配置页面
        mPermissionsChecker = new PermissionsChecker(this);
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity(PERMISSIONS);
        }
    }

    public void startPermissionsActivity(String...permissions) {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, permissions);
    }

    @OnClick({R.id.buttonEnterprise, R.id.buttonLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.buttonEnterprise:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
            case R.id.buttonLogin:
                // Only an empty user name blocks login; an empty password is still sent to the
                // presenter.
                if ("".equals(editTextUserName.getText().toString()))
                    ToastUtils.showShort("请输入用户名");
                else
                    getPresenter().login(editTextUserName.getText().toString(), editTextPassword.getText().toString(), checkBoxRememberPassword.isChecked());
                break;
        }
    }
}
