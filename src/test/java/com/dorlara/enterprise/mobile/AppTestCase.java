package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.framework.data.dataset.DataTable;
import com.dorlara.stubs.server.StandInServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test under Robolectric against the stand-in server, with the session globals as a fresh
 * start leaves them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String PRIVATE_URL = "http://erp.company.example:9080/MobileServices.ashx";

    @Before
    public void startServerAndReset() throws Exception {
        StandInServer.start();
        // These statics live as long as the test JVM, so values left by one test would leak into
        // the next without this reset.
        SealinePublic.g_strCompanyName = "";
        SealinePublic.g_strCompanyCode = "";
        SealinePublic.g_strPrivateURL = "";
        SealinePublic.g_strUserType = "";
        SealinePublic.g_strOperatorName = "";
        SealinePublic.g_strUserName = "";
        SealinePublic.g_process_user = "";
        SealinePublic.g_nOperatorId = 0;
        SealinePublic.g_nLastDays = 9999;
        SealinePublic.g_dtModule = null;
        SealinePublic.g_dtButton = null;
        // ButterKnife's click debouncer is re-enabled by a post that a test ending right after a click never runs.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The field is static, hence the null target.
        debounce.setBoolean(null, true);
    }

    /** Sets SealinePublic the way a successful login of a user of the stand-in data would. */
    protected static void loggedInAs(String userType, String operatorName, int operatorId, String userName,
                                     String processUser) {
        SealinePublic.g_strCompanyName = "华建混凝土集团";
        SealinePublic.g_strCompanyCode = "HJ001";
        SealinePublic.g_strPrivateURL = PRIVATE_URL;
        SealinePublic.g_strUserType = userType;
        SealinePublic.g_strOperatorName = operatorName;
        SealinePublic.g_nOperatorId = operatorId;
        SealinePublic.g_strUserName = userName;
        SealinePublic.g_process_user = processUser;
        SealinePublic.SiteID = "1";
    }

    protected static void loggedInAsLeader() {
        loggedInAs("领导用户", "leader", 1, "张伟", "P001");
    }

    /** A table with the given columns and rows of values, the way the server's tables arrive. */
    protected static DataTable table(String name, String[] columns, Object[]... rows) {
        // Values are matched to columns by position: a row shorter than the columns throws, extra
        // values are ignored.
        DataTable table = new DataTable(name);
        for (String column : columns) {
            table.getColumns().add(table.newColumn(column));
        }
        for (Object[] values : rows) {
            com.dorlara.framework.data.dataset.DataRow row = table.newRow();
            for (int i = 0; i < columns.length; i++) {
                row.setValue(columns[i], values[i]);
            }
            table.getRows().add(row);
        }
        return table;
    }

    /** Runs the main looper until the condition holds: the app's worker threads post their replies there. */
    protected static void waitFor(BooleanSupplier condition) {
        // A 30 s deadline; fail throws, so a condition that never holds ends the loop.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs what the worker threads have posted so far; the sleep leaves them time to post
            // more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more pass runs whatever was queued alongside the reply that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the date bar's first button, its load held back at the stand-in server, then its second, and lets
     * the held reply in after the newer load's: true when the screen still shows what shown() gave then.
     */
    protected static boolean olderReplyIgnored(SealineDateBar bar, int first, int second, Supplier<Object> shown) {
        // Clears a marker left by an earlier call, so the wait below only ends on this call's held
        // reply.
        System.clearProperty(StandInServer.HOLD + ".answered");
        System.setProperty(StandInServer.HOLD, "section="); // every post, until the first load is named
        try {
            click(bar.findViewById(first));
            // The first load is now posted and held; narrowing the hold to its begin date lets the
            // second load through.
            System.setProperty(StandInServer.HOLD, bar.getBeginDate().toString("yyyy-MM-dd HH:mm:ss"));
            click(bar.findViewById(second));
            // The second load's progress dialog closing shows its reply has been applied.
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Cleared even if a click throws, so later posts of any test are never held.
            System.clearProperty(StandInServer.HOLD);
        }
        // Compared by reference below: a stale reply applied later would put a different object on
        // screen.
        Object newer = shown.get();
        waitFor(() -> System.getProperty(StandInServer.HOLD + ".answered") != null);
        // The held reply has left the server; the app is given up to 1 s to read it and post it to
        // the looper.
        long end = System.currentTimeMillis() + 1000; // the app reads and posts the reply
        while (System.currentTimeMillis() < end && shown.get() == newer) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20); // leaves the cores to the server and the app's worker thread
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return shown.get() == newer;
    }

    /** Taps the view; the looper then runs what the tap posted, as before a user's next tap (ButterKnife needs it). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            // The intent must name its component explicitly; the class is loaded from that name.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent the activity started last, waiting for it while the app's threads work. */
    protected static Intent waitForStarted(Activity activity) {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // Peek to wait, then get, which takes the intent off the queue so the next call sees the
        // one after.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither do its children.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are left out, so blank labels do not appear as entries.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // A ListView's children are skipped: only the rows laid out would show, so rows() reads
        // every row from the adapter instead.
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of every row of a list, row by row, the way the user scrolls through it. */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row each time; a row's texts are
            // joined with single spaces.
            out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }
}
