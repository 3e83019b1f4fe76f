/*
 * Drives the More menu, both as MoreActivity and as MoreFragment in a bare host, clicking each row
 * and checking the intent it starts or the dialog or toast it shows. Each test logs in as leader
 * before starting the screen. After a click, nextStarted reads the intent it launched, and start
 * opens that screen when the test goes on into it. confirm reads the latest alert dialog, so it
 * must follow the click that raised it.
 */
package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.ui.account.LoginActivity;
import com.dorlara.enterprise.mobile.ui.account.RegisterActivity;
import com.dorlara.enterprise.mobile.ui.more.MoreActivity;
import com.dorlara.enterprise.mobile.ui.more.MoreFragment;
import com.dorlara.enterprise.mobile.ui.more.ShareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: the More menu and the screens its rows open. */
public class MoreTest extends AppTestCase {

    /**
     * The cast fails if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes a start happened: with nothing started, getComponent is called on null and throws.
     */
    private static String nextClass() {
        return nextStarted().getComponent().getClassName();
    }

    /** Presses 确定 on the dialog shown last, after checking its message. */
    private static void confirm(String message) {
        // The message is checked before clicking, so a different dialog fails the test instead of
        // having its button pressed.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void rowsOpenChatAboutRegisterAndShareBySms() {
        loggedInAsLeader();
        MoreActivity more = start(MoreActivity.class);
        assertEquals("更多", text(more, R.id.title_text));
        click(more.findViewById(R.id.tableRowChat));
        // Each row's screen is started from its intent only to read a label, while `more` stays
        // the screen whose rows are clicked.
        assertEquals("即时通信", text(start(nextStarted()), R.id.title_text));
        click(more.findViewById(R.id.tableRowAbout));
        assertEquals("云砼途集团版1.0.19", text(start(nextStarted()), R.id.appversion));
        click(more.findViewById(R.id.tableRowRegister));
        // Register is checked by class only and never started.
        assertEquals(RegisterActivity.class.getName(), nextClass());

        click(more.findViewById(R.id.tableRowShare));
        Activity share = start(nextStarted());
        assertEquals("软件分享", text(share, R.id.title_text));
        click(share.findViewById(R.id.imageViewMessage));
        // The message icon must start an SMS compose intent, ACTION_SENDTO with an smsto URI,
        // whose sms_body ends with the apk file name.
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").endsWith("app-release.apk"));
    }

    @Test
    public void logoutAsksThenOpensLogin() {
        loggedInAsLeader();
        MoreActivity more = start(MoreActivity.class);
        click(more.findViewById(R.id.tableRowLogout));
        // The logout row only shows a dialog; nothing starts before it is confirmed.
        assertNull(nextStarted());
        confirm("确定要注销么?");
        assertTrue(more.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextClass());
    }

    @Test
    public void externalAppOpensWhenInstalledElseOnlyToasts() {
        loggedInAsLeader();
        // With checkActivities(true), Robolectric lets an intent start only if some activity
        // resolves it, so an app that is not installed makes the start fail and the row must fall
        // back to a toast and keep the screen open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        MoreActivity more = start(MoreActivity.class);
        click(more.findViewById(R.id.tableRow2iVMs));
        assertEquals("未安装应用或者其他异常导致跳转失败！", ShadowToast.getTextOfLatestToast());
        assertFalse(more.isFinishing());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false); // now any app is there
        click(more.findViewById(R.id.tableRow2XingRuan));
        // Once the start can succeed, the row targets a fixed activity class of another package
        // and then finishes the More screen.
        assertEquals("com.starsoft.qgstar.activity.start.XRCLStart", nextClass());
        assertTrue(more.isFinishing());
    }

    @Test
    public void moreFragmentInAPlainActivityOpensItsRowsAndLogsOut() {
        // A plain Activity hosts the fragment, and commitNow attaches it at once, so its rows
        // exist before the clicks.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        host.getFragmentManager().beginTransaction().add(android.R.id.content, new MoreFragment()).commitNow();
        click(host.findViewById(R.id.tableRowShare));
        assertEquals(ShareActivity.class.getName(), nextClass());
        click(host.findViewById(R.id.tableRowLogout));
        // The fragment's prompt ends in 吗, while MoreActivity's ends in 么.
        confirm("确定要注销吗?");
        assertEquals(LoginActivity.class.getName(), nextClass());
        // Logging out from the fragment finishes its host activity.
        assertTrue(host.isFinishing());
    }
}
