/*
 * Drives the register, login and change-password screens under Robolectric by typing into their
 * EditTexts and tapping their buttons. It then checks the toasts, the activities started, the
 * SealinePublic session globals and the local DatabaseMgr cache. Checks the screen makes on its
 * own are asserted right after the tap. Checks that need the server's answer wait through
 * waitForToast or waitForStarted, which idle the main looper until a worker thread's reply is
 * posted. The password test puts the server row it changes back in a finally block.
 */
package com.dorlara.enterprise.mobile;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dorlara.enterprise.mobile.model.data.DatabaseMgr;
import com.dorlara.enterprise.mobile.model.data.NetMgr;
import com.dorlara.enterprise.mobile.model.utils.PermissionsActivity;
import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;
import com.dorlara.enterprise.mobile.ui.more.ModifyPasswordActivity;
import com.dorlara.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2, 3 and 19: registering the company, logging in, changing the password. */
public class AccountTest extends AppTestCase {

    /**
     * Matches the whole toast text exactly, and keeps idling the main looper until it appears or
     * waitFor's 30-second limit fails the test.
     */
    private static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Throws ClassCastException if the id belongs to a view that is not an EditText.
     */
    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerRefusesAnEmptyFieldAndAnUnknownCompany() {
        // With only the name filled in, the screen refuses the submit by itself, so the toast is
        // there at once without waiting.
        RegisterActivity register = start(RegisterActivity.class);
        type(register, R.id.editTextCompanyName, "华建混凝土集团");
        click(register.findViewById(R.id.buttonSubmit));
        assertEquals("请输入企业名和编号", ShadowToast.getTextOfLatestToast());
        // Both fields are now filled, so the refusal for the unknown code has to come back from
        // the server and must be waited for.
        type(register, R.id.editTextCompanyCode, "HJ999");
        click(register.findViewById(R.id.buttonSubmit));
        waitForToast("该企业尚未注册或编号不正确");
        // A refusal leaves the user on the register screen: no activity started and the screen not
        // finishing.
        assertNull(nextStarted());
        assertFalse(register.isFinishing());
    }

    @Test
    public void registerFromTheLauncherExtrasCachesTheCompanyAndOpensLogin() {
        // The launcher hands over the cached company, and the fields show it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("CompanyName", "华建混凝土集团").putExtra("CompanyCode", "HJ001");
        // The extras fill the two fields when the screen is created, before any typing.
        RegisterActivity register = start(intent);
        assertEquals("华建混凝土集团", text(register, R.id.editTextCompanyName));
        assertEquals("HJ001", text(register, R.id.editTextCompanyCode));
        click(register.findViewById(R.id.buttonSubmit));
        // Login opens only after the server answers, so the test waits for the started intent
        // instead of reading it at once.
        assertEquals(LoginActivity.class.getName(), waitForStarted(register).getComponent().getClassName());
        assertTrue(register.isFinishing());
        // Setup cleared this global to an empty string, so registering is what set it.
        assertEquals(PRIVATE_URL, SealinePublic.g_strPrivateURL);
        // A second DatabaseMgr reads what registering wrote, which shows the company was stored
        // and not only held in memory; initDb must come before the read.
        DatabaseMgr db = new DatabaseMgr(register);
        db.initDb();
        HashMap<String, String> company = db.getCachedCompanyInfo();
        db.closeDb();
        assertEquals("华建混凝土集团", company.get("企业名称"));
        assertEquals("HJ001", company.get("企业代码"));
    }

    @Test
    public void loginWithoutPhoneStatePermissionAsksForIt() {
        // The denial has to be in place before start, because the screen checks the permission
        // while it is being created.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = start(LoginActivity.class);
        // The request goes to the activity's own started-for-result queue, not to the
        // application's started list.
        Intent asked = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(PermissionsActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.getStringArrayExtra("permissions")[0]);
    }

    @Test
    public void loginShowsTheCachedUserAndEndsAtTheLicenceRefusal() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // These two globals stand in for a registration already done, so the login tap reaches the
        // server.
        SealinePublic.g_strCompanyCode = "HJ001";
        SealinePublic.g_strPrivateURL = PRIVATE_URL;
        DatabaseMgr db = new DatabaseMgr(RuntimeEnvironment.getApplication());
        db.initDb();
        // Remembering the password makes the login screen prefill both fields and tick the
        // checkbox, as asserted below.
        db.cacheUserInfo("leader", "123456", true);
        db.closeDb();
        LoginActivity login = start(LoginActivity.class);
        assertEquals("leader", text(login, R.id.editTextUserName));
        assertEquals("123456", text(login, R.id.editTextPassword));
        assertTrue(((CheckBox) login.findViewById(R.id.checkBoxRememberPassword)).isChecked());

        click(login.findViewById(R.id.buttonLogin));
        // The right password gets past the password check, and the refusal comes later for the
        // missing licence.
        waitForToast("未获取软件授权");
        assertEquals("领导用户", SealinePublic.g_strUserType); // 系统/登录 accepted the password
        assertNull(nextStarted()); // no main screen (and no permission screen)
        assertFalse(login.isFinishing());

        // Only the password changes here, so this reply shows the server's password check and not
        // the licence one.
        type(login, R.id.editTextPassword, "654321");
        click(login.findViewById(R.id.buttonLogin));
        waitForToast("密码错误");
        // An empty user name is refused on the device, so this toast is asserted without waiting.
        type(login, R.id.editTextUserName, "");
        click(login.findViewById(R.id.buttonLogin));
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void changePasswordChecksTheRepeatAndTheOldPasswordThenStoresTheNewOne() throws Exception {
        // Operator id 2 is the row the finally block restores.
        loggedInAs("普通用户", "staff", 2, "李娜", "P002");
        ModifyPasswordActivity screen = start(ModifyPasswordActivity.class);
        try {
            type(screen, R.id.editTextOldPassword, "000000");
            type(screen, R.id.editTextNewPassword, "654321");
            type(screen, R.id.editTextRepeatPassword, "654320");
            click(screen.findViewById(R.id.buttonOk));
            // The two new passwords differ, which is caught on the device before any request is
            // sent.
            assertEquals("您两次输入的密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
            type(screen, R.id.editTextRepeatPassword, "654321");
            click(screen.findViewById(R.id.buttonOk));
            // The repeat now matches, so the request goes out and the server rejects the old
            // password "000000".
            waitForToast("原密码错误");
            assertFalse(screen.isFinishing());
            type(screen, R.id.editTextOldPassword, "123456");
            click(screen.findViewById(R.id.buttonOk));
            // Success closes the screen once the server has answered.
            waitFor(screen::isFinishing);
            assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
            // Asking the server directly: the old password now fails the password check, and the
            // new one passes it and reaches the licence refusal.
            assertEquals(NetMgr.LoginResult.PasswordError, NetMgr.login("staff", "123456"));
            assertEquals(NetMgr.LoginResult.NotAuthored, NetMgr.login("staff", "654321"));
        } finally {
            // Runs even when an assertion fails, putting user 2's password back to "123456" on the
            // server.
            StandInServer.sql("UPDATE 用户 SET 密码 = ? WHERE ID = ?", "123456", 2);
        }
    }
}
