/*
 * Checks the update flow through SealineUpdate, whose callbacks are caught in AtomicReferences
 * that waitFor polls, and through SealineUpdateManager, which either shows a dialog or reports an
 * UpdateError. The second test lowers every version above 19 by 100, so 20 becomes -80. Its
 * finally block adds 100 to every negative version, turning -80 back into 20, even when an
 * assertion fails.
 */
package com.dorlara.enterprise.mobile;

import com.dorlara.enterprise.mobile.model.utils.SealineUpdate;
import com.dorlara.enterprise.mobile.model.utils.SealineUpdateManager;
import com.dorlara.enterprise.mobile.ui.more.AboutActivity;
import com.dorlara.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;

import ezy.boost.update.UpdateError;
import ezy.boost.update.UpdateInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: the update check against the vendor's update.xml (the app is version 19, the server has 20). */
public class UpdateTest extends AppTestCase {

    @Test
    public void newerVersionOnTheServerIsOffered() {
        AboutActivity about = start(AboutActivity.class);
        // Filled by the info callback when the reply arrives; waitFor polls until it is non-null.
        AtomicReference<UpdateInfo> found = new AtomicReference<>();
        SealineUpdate update = new SealineUpdate(about);
        update.setIUpdateInfo(found::set);
        update.checkUpdate();
        waitFor(() -> found.get() != null);
        assertEquals(20, found.get().versionCode);
        assertEquals("2.0", found.get().versionName);
        assertEquals("新增销售看板，修正报表日期问题", found.get().updateContent);
        assertEquals("http://www.vendor.example:9080/mobile-20.apk", found.get().url);
        assertEquals(8432109, found.get().size);

        AtomicReference<UpdateError> failed = new AtomicReference<>();
        // `failed` must stay null when an update is found; the manager shows its prompt instead.
        SealineUpdateManager.checkUpdate(about, failed::set);
        // The prompt may appear after checkUpdate returns, so the test waits for a dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog prompt = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("发现新版本 2.0", prompt.getTitle().toString());
        assertEquals("新增销售看板，修正报表日期问题", prompt.getMessage().toString());
        assertNull(failed.get());
    }

    @Test
    public void sameVersionOnTheServerIsReportedAsLatest() throws Exception {
        // Each version above 19 drops by 100, so the newest row is no longer newer than the app.
        StandInServer.sql("UPDATE 版本 SET version = version - ? WHERE version > ?", 100, 19);
        try {
            AboutActivity about = start(AboutActivity.class);
            AtomicReference<String> error = new AtomicReference<>();
            SealineUpdate update = new SealineUpdate(about);
            // If an update were still offered, the text starting "offered" lands in `error` and
            // fails the comparison below.
            update.setIUpdateInfo(info -> error.set("offered " + info.versionCode));
            update.setUpdateResult(error::set);
            update.checkUpdate();
            waitFor(() -> error.get() != null);
            assertEquals("已经是最新版本", error.get());

            AtomicReference<UpdateError> failed = new AtomicReference<>();
            SealineUpdateManager.checkUpdate(about, failed::set);
            waitFor(() -> failed.get() != null);
            assertEquals("已经是最新版本", failed.get().getMessage());
            // Reporting the latest version must not show a prompt.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Adds the 100 back to each row moved below zero.
            StandInServer.sql("UPDATE 版本 SET version = version + ? WHERE version < ?", 100, 0);
        }
    }
}
