/*
 * Starts MainActivity after a login of a given user type, with a module table whose 是否有权 column
 * grants or withholds each of four modules, then reads the tabs and the title. startMain sets
 * SealinePublic.g_dtModule and an empty g_dtButton before starting the screen, and the tabs shown
 * follow those rows. The exit test presses back, confirms the prompt, and catches the app's
 * System.exit with a SecurityManager whose checkExit throws, then checks that the background
 * service stopped and the process was killed.
 */
package com.dorlara.enterprise.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.BackgroundService;
import com.dorlara.enterprise.mobile.ui.MainActivity;
import com.dorlara.enterprise.mobile.ui.more.MoreActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 4 and 5: the main screen's tabs, title and menu, and the exit prompt. */
public class MainScreenTest extends AppTestCase {

    /** Starts the main screen after a login of the given type whose four modules have the given rights. */
    private static MainActivity startMain(String userType, boolean... rights) {
        loggedInAs(userType, "leader", 1, "张伟", "P001");
        String[] names = {"经营", "生产", "审批", "报表"};
        Object[][] rows = new Object[names.length][];
        for (int i = 0; i < names.length; i++) {
            // Each module row: its name, id 1 to 4, parent 0, not hidden, no showTitle, the right
            // as true or false text, and three columns.
            rows[i] = new Object[]{names[i], "" + (i + 1), "0", "false", "", "" + rights[i], "3"};
        }
        SealinePublic.g_dtModule = table("Module",
                new String[]{"name", "id", "parentID", "isHide", "showTitle", "是否有权", "columnCount"}, rows);
        SealinePublic.g_dtButton = table("Button", new String[]{"mID"});
        return start(MainActivity.class);
    }

    private static List<String> tabs(MainActivity main) {
        TabLayout tabLayout = (TabLayout) main.findViewById(R.id.tab_layout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            out.add(tabLayout.getTabAt(i).getText().toString());
        }
        return out;
    }

    private static String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void tabsFollowTheModulesTheirRightsAndTheUserType() {
        // The module without the right (报表) gives no tab.
        MainActivity main = startMain("领导用户", true, true, true, false);
        // The 经营 and 生产 tabs get a 本月 prefix; 审批 keeps its plain name.
        assertEquals(Arrays.asList("本月经营", "本月生产", "审批"), tabs(main));
        assertEquals("本月生产", title(main)); // it opens on the middle tab
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        assertEquals("审批", title(main));
        // Opening the main screen also starts BackgroundService.
        assertEquals(BackgroundService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        main.findViewById(R.id.title_menu).performClick();
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A 司机用户 with all four rights still gets only the first two tabs.
        assertEquals(Arrays.asList("本月经营", "本月生产"), tabs(startMain("司机用户", true, true, true, true)));
    }

    @Test
    public void backAsksBeforeExitingThenLogsOffStopsTheServiceAndEndsTheProcess() {
        MainActivity main = startMain("领导用户", true, true, true, false);
        // The key is consumed, so the screen stays under its prompt.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Down and up together make one full press of the key.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出智慧商砼吗?", shadowOf(prompt).getMessage().toString());
        assertFalse(main.isFinishing());

        // After the logoff call the app ends its process with System.exit, which is caught here.
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission permits every other operation, so only exit is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        boolean exited = false;
        try {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The condition never holds, so the wait ends only when checkExit's exception comes
            // out of it.
            waitFor(() -> false);
        } catch (SecurityException e) {
            exited = true;
        } finally {
            // Removes the manager even if no exit happened, so later tests run without it.
            System.setSecurityManager(null);
        }
        assertTrue(exited);
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        assertEquals(BackgroundService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // wasKilled reports whether Process.killProcess was called for this pid.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
