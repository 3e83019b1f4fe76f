/*
 * Creates BackgroundService under Robolectric and waits for its effects: a pending-approval
 * notification for a leader, and a stored GPS position for a driver. Each test logs in first and
 * destroys the service in a finally block, so its repeating work stops even when the wait fails.
 * The notification's tap intent is then given to SplashActivity to check which screen it leads to.
 * The position is found through deleted, which goes through StandInServer.sql.
 */
package com.dorlara.enterprise.mobile;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorlara.enterprise.mobile.ui.BackgroundService;
import com.dorlara.enterprise.mobile.ui.approve.NeedApproveActivity;
import com.dorlara.enterprise.mobile.ui.splash.SplashActivity;
import com.dorlara.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6 and 7: the background service's approval notification and the driver's position upload. */
public class ServiceTest extends AppTestCase {

    @Test
    public void pendingApprovalNotificationOpensThePendingList() {
        loggedInAsLeader();
        // Robolectric's notification manager records every posted notification for the shadow to
        // list.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            // The notification can be posted after create returns, so waitFor polls until one
            // exists.
            waitFor(() -> !shadowOf(nm).getAllNotifications().isEmpty());
        } finally {
            service.destroy();
        }
        // Read after destroy; the notification list keeps what was posted.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("审批通知", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有新单据需要审批", n.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent gives the intent wrapped in the PendingIntent, the one a tap would send.
        Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("approve", tapped.getStringExtra("jumpModel"));
        // Given jumpModel=approve, the splash must forward to the pending approval list.
        SplashActivity splash = start(tapped);
        assertEquals(NeedApproveActivity.class.getName(), waitForStarted(splash).getComponent().getClassName());
    }

    @Test
    public void driverPositionIsStoredOnTheServer() throws Exception {
        // Logs in as a driver named 王强, the staff name the stored position row is matched on.
        loggedInAs("司机用户", "driver", 3, "王强", "");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.25);
        fix.setLongitude(121.5);
        // The fix the location client reads; its latitude and longitude are the exact values the
        // DELETE matches.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        ServiceController<BackgroundService> service = Robolectric.buildService(BackgroundService.class).create();
        try {
            shadowOf(Looper.getMainLooper()).idle(); // the location client's first read
            // the upload loop looks for a new position every 10 seconds
            // deleting the stored position both finds it and restores the data
            waitFor(() -> deleted("DELETE FROM 车辆位置 WHERE 职员姓名 = ? AND 纬度 = ? AND 经度 = ?", "王强", 31.25, 121.5));
        } finally {
            service.destroy();
        }
    }

    private static boolean deleted(String sql, Object... args) {
        try {
            // True only when exactly one row matched. With zero the position is not stored yet,
            // and waitFor tries again.
            return StandInServer.sql(sql, args) == 1;
        } catch (Exception e) {
            // SQL failures are rethrown unchecked, so the waitFor lambda can call this without a
            // throws clause.
            throw new RuntimeException(e);
        }
    }
}
