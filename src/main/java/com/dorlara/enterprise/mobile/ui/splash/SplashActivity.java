/*
 * Routes app start: it records the device id, then opens the approvals list when launched from an
 * approval notice with an operator already set, or else reads the cached company from the local
 * database. With no cached company it opens registration. Otherwise a background thread asks the
 * server for the company's private URL, and the handler opens login on a reply or registration,
 * prefilled with the cached company, on an empty one.
 */
package com.dorlara.enterprise.mobile.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;
import com.dorlara.enterprise.mobile.ui.approve.NeedApproveActivity;

import java.util.HashMap;

/**
 * 启动界面：已登录时从审批通知进入待我审批，否则按缓存的企业进入注册或登录
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Stored before any branch, so every later screen and server call sees the device id.
        SealinePublic.g_strDeviceID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // g_nOperatorId is a process-wide static, so it is non-zero only when this process has
        // already set it.
        if ("approve".equals(getIntent().getStringExtra("jumpModel")) && SealinePublic.g_nOperatorId != 0) {
            open(new Intent(this, NeedApproveActivity.class));
            return;
        }

        DatabaseMgr dbMgr = new DatabaseMgr(this);
        dbMgr.initDb();
        HashMap<String, String> companyInfo = dbMgr.getCachedCompanyInfo();
        // The database is closed before the network call, and the thread only uses the two copied
        // strings.
        dbMgr.closeDb();
        final String strCompanyName = companyInfo.get("企业名称");
        final String strCompanyCode = companyInfo.get("企业代码");
        if (TextUtils.isEmpty(strCompanyName) || TextUtils.isEmpty(strCompanyCode)) {
            open(new Intent(this, RegisterActivity.class));
            return;
        }

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (TextUtils.isEmpty((String) msg.obj)) {
                    // 企业已失效或网络不通：带上缓存的企业重新注册
                    open(new Intent(SplashActivity.this, RegisterActivity.class)
                            .putExtra("CompanyName", strCompanyName).putExtra("CompanyCode", strCompanyCode));
                } else {
                    // The globals are set before LoginActivity starts, so it reads this company
                    // and URL.
                    SealinePublic.g_strCompanyName = strCompanyName;
                    SealinePublic.g_strCompanyCode = strCompanyCode;
                    SealinePublic.g_strPrivateURL = msg.obj.toString();
                    open(new Intent(SplashActivity.this, LoginActivity.class));
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message msg = handler.obtainMessage(1);
                msg.obj = NetMgr.getPrivateUrl(strCompanyName, strCompanyCode);
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Finishing makes each target replace the splash, so Back does not return here.
     */
    private void open(Intent intent) {
        startActivity(intent);
        finish();
    }
}
