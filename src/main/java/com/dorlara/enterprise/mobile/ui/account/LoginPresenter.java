/*
 * Runs login off the calling thread and turns the result into feedback. login shows a loading
 * dialog and stores the credentials and remember flag in fields. A background thread then calls
 * NetMgr.login and posts the result to mHandler as a LOGIN message. handleMessage shows a toast
 * for the result and warns when the shared remaining-days count is low. On success it caches the
 * credentials, opens the main screen and finishes the login screen.
 */
package com.dorlara.enterprise.mobile.ui.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.dorlara.enterprise.base.AppPresenter;
import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.MainActivity;

import org.galvabex.android.util.ToastUtils;

public class LoginPresenter extends AppPresenter<LoginActivity> {

    /**
     * Tags login result messages; handleMessage runs the result handling only for messages with
     * this value.
     */
    private static final int LOGIN = 101;
    /**
     * Kept because handleMessage receives only the result and needs these values to cache the
     * credentials after success.
     */
    private String username;
    private String password;
    private boolean isRememberPassword;

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == LOGIN) {
            NetMgr.LoginResult nResult = (NetMgr.LoginResult) msg.obj;
            // This default text stays for Successful and for any result not matched below.
            String sMessage = "登录成功";

            if (nResult == NetMgr.LoginResult.NotAuthored)
                sMessage = "未获取软件授权";
            else if (nResult == NetMgr.LoginResult.NetworkError)
                sMessage = "连接服务器失败，请检查网络";
            else if (nResult == NetMgr.LoginResult.NotExist)
                sMessage = "该用户不存在";
            else if (nResult == NetMgr.LoginResult.PasswordError)
                sMessage = "密码错误";
            else if (nResult == NetMgr.LoginResult.AuthorNotEnough)
                sMessage = "用户已登录或授权数不足";
            else if (nResult == NetMgr.LoginResult.SoftwareTimeout)
                sMessage = "软件已到期";
            else if (nResult == NetMgr.LoginResult.UnknownError)
                sMessage = "网络异常";

            ToastUtils.showShort(sMessage);
            // The warning is shown for every login result, not only success, whenever the count is
            // below 9999; with a count of 30 it reports 30 days left.
            if (SealinePublic.g_nLastDays < 9999) {
                getView().showDialog("提示", "软件即将到期，您还可以使用" + SealinePublic.g_nLastDays + "天", false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }});
            }
            if (nResult == NetMgr.LoginResult.Successful) {
                // Credentials are written only after success, so a failed attempt leaves the
                // earlier cached record as it was.
                DatabaseMgr dbMgr = new DatabaseMgr(getView());
                dbMgr.initDb();
                dbMgr.cacheUserInfo(username, password, isRememberPassword);
                dbMgr.closeDb();
                Intent intent = new Intent(getView(), MainActivity.class);
                getView().startActivity(intent);
                getView().finish();
            }
        }
        // The loading dialog is dismissed for every message handled, whatever its what value.
        getView().dismissDialog();
        return super.handleMessage(msg);
    }

    public void login(final String username, final String password, final boolean isRememberPassword) {
        getView().showLoadingDialog("正在验证信息...");
        this.username = username;
        this.password = password;
        this.isRememberPassword = isRememberPassword;
        new Thread() {
            @Override
            public void run() {
                super.run();
                Message message = mHandler.obtainMessage();
                message.what = LOGIN;
                // The blocking network call runs on this thread, and its result reaches
                // handleMessage through the handler.
                message.obj = NetMgr.login(username, password);
                mHandler.sendMessage(message);
            }
        }.start();
    }


}
