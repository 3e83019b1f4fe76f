/*
 * Checks a company against the server. getPrivateUrl stores the name and code, shows a loading
 * dialog, fetches the private URL on a background thread and posts the result to mHandler.
 * handleMessage treats null as a network failure and an empty string as an unknown company or
 * wrong code. Any other value is taken as the URL: the name and code are cached in the local
 * database, all three are put in shared static fields, and login is opened.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.content.Intent;
import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;

import org.galvabex.android.util.ToastUtils;

public class RegisterPresenter extends AppPresenter<RegisterActivity> {

    /**
     * This what value is set on result messages, while handleMessage treats every message it gets
     * as a register result.
     */
    private static final int REGISTER = 1;
    private String strCompanyName;
    private String strCompanyCode;

    @Override
    public boolean handleMessage(Message msg) {
        // The null check must come first, since the equals call below would throw on a null
        // result.
        if (msg.obj == null) {
            ToastUtils.showShort("连接服务器失败，请检查网络");
        } else {
            if (msg.obj.equals("")) {
                ToastUtils.showShort("该企业尚未注册或编号不正确");
            } else {
                DatabaseMgr dbMgr = new DatabaseMgr(getView());
                dbMgr.initDb();
                dbMgr.cacheCompanyInfo(strCompanyName, strCompanyCode);
                dbMgr.closeDb();

                // 保存
                SealinePublic.g_strCompanyName = strCompanyName;
                SealinePublic.g_strCompanyCode = strCompanyCode;
                SealinePublic.g_strPrivateURL = msg.obj.toString();

                // 开启登录界面
                Intent intent = new Intent(getView(), LoginActivity.class);
                getView().startActivity(intent);
                // Finishing removes registration from the back stack, so pressing back from login
                // does not return here.
                getView().finish();
            }
        }

        getView().dismissDialog();

        return super.handleMessage(msg);
    }

    public void getPrivateUrl(final String strCompanyName, final String strCompanyCode) {
        getView().showLoadingDialog("正在校验身份..");
        // Fields are set before the thread starts, so they are already in place when the result
        // message reaches handleMessage.
        this.strCompanyCode = strCompanyCode;
        this.strCompanyName = strCompanyName;
        new Thread() {
            public void run() {
                super.run();
                Message message = mHandler.obtainMessage();
                message.what = REGISTER;
                message.obj = NetMgr.getPrivateUrl(strCompanyName, strCompanyCode);
                mHandler.sendMessage(message);
            }
        }.start();
    }


}
