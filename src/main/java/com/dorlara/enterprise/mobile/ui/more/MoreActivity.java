/*
 * Hosts the "more" menu screen: afterCreate sets the title, and every row click from the binder
 * arrives at onViewClicked. For rows that open an in-app screen, the switch only picks the
 * activity class into cls, and the single doIntent call after the switch opens it. The logout row
 * asks for confirmation in a dialog before returning to login. The last three rows start another
 * app's activity by explicit package and class name. An id that matches no case leaves cls null,
 * so nothing opens.
 */
package com.dorlara.enterprise.mobile.ui.more;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.OnClick;

import com.dorlara.enterprise.base.SealineCustomTitleActivity;
import com.dorlara.enterprise.mobile.R;
import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;

public class MoreActivity extends SealineCustomTitleActivity {


    @Override
    protected int getContentResourceId() {
        return R.layout.more_activity;
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        showTitle("更多");
    }


    /**
     * This id list must match the rows bound in the ViewBinder; an id handled in the switch but
     * not bound never reaches this method.
     */
    @OnClick({R.id.tableRowChat, R.id.tableRowNotice, R.id.tableRowShare, R.id.tableRowHelp, R.id.tableRowFeedBack, R.id.tableRowAbout, R.id.tableRowRegister, R.id.tableRowModifyPassword, R.id.tableRowLogout, R.id.tableRow2QiLianShan, R.id.tableRow2iVMs, R.id.tableRow2XingRuan})
    public void onViewClicked(View view) {
        // Stays null for the logout and external-app cases, which do their own work, so the null
        // check after the switch skips doIntent for them.
        Class<?> cls = null;
        switch (view.getId()) {
            case R.id.tableRowChat:
                cls = ChatActivity.class;
                break;
            case R.id.tableRowNotice:
                cls = NoticeListActivity.class;
                break;
            case R.id.tableRowShare:
                cls = ShareActivity.class;
                break;
            case R.id.tableRowHelp:
                cls = HelpListActivity.class;
                break;
            case R.id.tableRowFeedBack:
                cls = FeedBackListActivity.class;
                break;
            case R.id.tableRowAbout:
                cls = AboutActivity.class;
                break;
            case R.id.tableRowRegister:
                cls = RegisterActivity.class;
                break;
            case R.id.tableRowModifyPassword:
                cls = ModifyPasswordActivity.class;
                break;
            case R.id.tableRowLogout:
                // The positive handler closes the dialog, finishes this screen and opens login;
                // the negative handler only closes the dialog, leaving the menu as it was.
                showDialog("注销", "确定要注销么?", "确定", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Finishing the menu before opening login means that going back from the
                        // login screen does not return to this menu.
                        finish();
                        doIntent(LoginActivity.class);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
                case R.id.tableRow2QiLianShan:
                    try {
                        // An explicit component with ACTION_MAIN targets one named activity of
                        // another package. startActivity throws when that package or class is not
                        // installed, and the catch turns the failure into a toast plus a log
                        // entry.
                        Intent App = new Intent(Intent.ACTION_MAIN);
                        ComponentName cn = new ComponentName("com.aws.licong.actionsoft","com.aws.licong.actionsoft.Start");
                        App.setComponent(cn);
                        startActivity(App);
                        // Reached only when startActivity did not throw, so the menu stays open
                        // after a failed launch.
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(this, "未安装应用或者其他异常导致跳转失败！", Toast.LENGTH_SHORT).show();
                        Log.e(getClass().getCanonicalName(),"错误信息",e);
                    }
                break;
                case R.id.tableRow2iVMs:
                    try {
                        // Same launch pattern as the case above, with a different target
                        // component.
                        Intent App = new Intent(Intent.ACTION_MAIN);
                        ComponentName cn = new ComponentName("com.mcu.iVMS","com.mcu.iVMS.ui.control.loading.LoadingActivity");
                        App.setComponent(cn);
                        startActivity(App);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(this, "未安装应用或者其他异常导致跳转失败！", Toast.LENGTH_SHORT).show();
                        Log.e(getClass().getCanonicalName(),"错误信息",e);
                    }
                break;
                case R.id.tableRow2XingRuan:
                    try {
                        Intent App = new Intent(Intent.ACTION_MAIN);
                        ComponentName cn = new ComponentName("com.starsoft.qgstar","com.starsoft.qgstar.activity.start.XRCLStart");
                        App.setComponent(cn);
                        startActivity(App);
                        finish();
                    } catch (Exception e) {
                        Toast.makeText(this, "未安装应用或者其他异常导致跳转失败！", Toast.LENGTH_SHORT).show();
                        Log.e(getClass().getCanonicalName(),"错误信息",e);
                    }
                break;
        }
        // Only the in-app rows reach here with a class set.
        if (cls != null) {
            doIntent(cls);
        }
    }
}
