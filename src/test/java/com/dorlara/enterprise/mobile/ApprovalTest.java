/*
 * Checks the pending-approval list, the approval detail screen and the approval history against
 * the server's rows under a logged-in leader or staff user. Rows are compared as text through
 * rows(), which joins the visible texts of each adapter row. Dates are built relative to today so
 * the expected strings match whatever day the test runs. The test that stores decisions resets
 * both tasks in a finally block. The history test also uses olderReplyIgnored to hold back one
 * load's reply and check that a late answer does not replace a newer one.
 */
package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.ui.approve.ApprovalHistoryActivity;
import com.dorlara.enterprise.mobile.ui.approve.ApproveDetailActivity;
import com.dorlara.enterprise.mobile.ui.approve.NeedApproveActivity;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.dorlara.enterprise.widget.SealineDateTimePicker;
import com.dorlara.framework.util.SealineDateTime;
import com.dorlara.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11-13: the pending list, the approval detail and the approval history. */
public class ApprovalTest extends AppTestCase {

    /**
     * Gives an ISO yyyy-MM-dd date, for example day(-2) for two days before today, which is the
     * form the screens show.
     */
    private static String day(int daysFromToday) {
        return LocalDate.now().plusDays(daysFromToday).toString();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.listView);
    }

    /**
     * The task id may be null, which opens the record for viewing only. The method waits for the
     * adapter because the detail loads after the activity starts.
     */
    private static ApproveDetailActivity detail(String id, String type, String taskId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApproveDetailActivity.class)
                .putExtra("ID", id).putExtra("业务类型", type).putExtra("TASKID", taskId);
        ApproveDetailActivity detail = start(intent);
        waitFor(() -> list(detail).getAdapter() != null);
        return detail;
    }

    /** Gives the decision with the opinion typed, confirms "操作成功" and checks that the screen closes. */
    private static void decide(ApproveDetailActivity detail, int button, String opinion) {
        ((EditText) detail.findViewById(R.id.ed_opinion)).setText(opinion);
        // performClick alone runs the handler, and the waitFor below does the idling that lets the
        // request's reply arrive.
        detail.findViewById(button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "操作成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        // The screen only finishes after this button is pressed, so the assertion on isFinishing
        // has to come after it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's button handler runs on the main looper
        assertTrue(detail.isFinishing());
    }

    /** How many tasks have that result and opinion (the update changes nothing, it only counts). */
    private static int tasks(String taskId, String result, String opinion) throws Exception {
        // Returns 1 when exactly one task with that id has the given result and opinion, and 0
        // when the decision was not stored that way.
        return StandInServer.sql("UPDATE 审批任务 SET 意见 = 意见 WHERE TASKID = ? AND 结果 = ? AND 意见 = ?", taskId, result, opinion);
    }

    @Test
    public void pendingListShowsTheApproversTasksAndOpensTheTappedOne() {
        loggedInAsLeader();
        NeedApproveActivity pending = start(NeedApproveActivity.class);
        waitFor(() -> list(pending).getAdapter() != null);
        // Three tasks in server order, each row as number, type, submitter and step joined by
        // spaces.
        assertEquals(Arrays.asList("HT-0001 合同审批 李娜 总经理审批", "HT-0002 合同审批 赵敏 总经理审批",
                "CJ-0001 原材料价格审批 赵敏 总经理审批"), rows(list(pending)));

        // Tapping the view the adapter builds for the third row starts the detail for that task
        // with its id, type and task id as extras.
        list(pending).getAdapter().getView(2, null, list(pending)).performClick();
        Intent next = nextStarted();
        assertEquals(ApproveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList("1", "原材料价格审批", "T1003"),
                Arrays.asList(next.getStringExtra("ID"), next.getStringExtra("业务类型"), next.getStringExtra("TASKID")));
    }

    @Test
    public void approvalAndRejectionAreStoredWithTheirOpinions() throws Exception {
        // The finally block resets the result, opinion and finish time of both tasks, so the tests
        // can run again.
        try {
            loggedInAsLeader();
            decide(detail("2", "合同审批", "T1002"), R.id.commit, "同意签订");
            assertEquals(1, tasks("T1002", "通过", "同意签订"));
            // staff rejects T1004 without typing an opinion: the hint "无" is sent
            loggedInAs("普通用户", "staff", 2, "李娜", "P002");
            decide(detail("3", "合同审批", "T1004"), R.id.turn_down, " ");
            // A count of 1 shows the blank opinion was stored as "无" together with the rejection.
            assertEquals(1, tasks("T1004", "驳回", "无"));
        } finally {
            StandInServer.sql("UPDATE 审批任务 SET 结果 = NULL, 意见 = NULL, 完成时间 = NULL WHERE TASKID IN (?, ?)",
                    "T1002", "T1004");
        }
    }

    @Test
    public void viewedContractShowsItsTermsAndPricesUnderTheirOwnDates() {
        loggedInAsLeader();
        // Without a task id, the approve and reject buttons and the opinion row are all GONE, as
        // the loop below checks.
        ApproveDetailActivity detail = detail("1", "合同审批", null);
        assertEquals("合同审批", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals(Arrays.asList("合同编号 HT-0001", "客户 中建八局", "工程名称 滨江花园二期", "签订日期 " + day(-2),
                "合同方量 12000.0"), rows(list(detail)));
        for (int id : new int[]{R.id.commit, R.id.turn_down, R.id.TableRow}) {
            assertEquals(View.GONE, detail.findViewById(id).getVisibility());
        }

        // The main terms show in an alert dialog, and its message is compared as a string.
        detail.findViewById(R.id.main_terms).performClick();
        assertEquals("按月结算，次月10日前付清上月货款的80%；质保金5%。",
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));

        // The prices dialog lists each date as a row of its own, followed by that date's prices,
        // the older date first.
        detail.findViewById(R.id.bt_price).performClick();
        Dialog prices = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList(day(-30), "C30 420.0", "C35 450.0", day(-2), "C30 430.0", "C35 460.0"),
                rows((ListView) prices.findViewById(R.id.listView)));
    }

    @Test
    public void materialPriceApprovalListsTheMaterials() {
        loggedInAsLeader();
        ApproveDetailActivity detail = detail("1", "原材料价格审批", "T1003");
        // Each material row carries its name, spec, price, supplier and a date span from today to
        // thirty days on.
        assertEquals(Arrays.asList("水泥 P.O42.5 380.0 海螺水泥 " + day(0) + " " + day(30),
                "中砂 II区 95.0 江砂贸易 " + day(0) + " " + day(30), "碎石 5-25mm 88.0 青山石场 " + day(0) + " " + day(30)), rows(list(detail)));
        // With a task id given, the approve button is shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commit).getVisibility());
    }

    /**
     * Native graphics mode measures text for real, so getLineCount reports the true number of
     * wrapped lines.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void historyShowsTheLastDayThenTheRangePickedOnTheDateBar() {
        loggedInAsLeader();
        ApprovalHistoryActivity history = start(ApprovalHistoryActivity.class);
        // The bar's range fits on one line at the default 320dp width.
        assertEquals(day(0) + "--" + day(0), texts(history.findViewById(R.id.textViewDateArea)).get(0));
        assertEquals(1, ((TextView) history.findViewById(R.id.textViewDateArea)).getLineCount());
        // The history loads after the screen starts; at first it covers today only, so a single
        // row shows.
        waitFor(() -> list(history).getAdapter() != null);
        assertEquals(Arrays.asList("HT-0004 合同审批 李娜 总经理审批"), rows(list(history)));

        // Tapping the date area opens the range picker. Moving the begin date seven days back and
        // confirming reloads the list, which then holds two rows.
        history.findViewById(R.id.textViewDateArea).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((SealineDateTimePicker) picker.findViewById(R.id.beginDate)).setDateTimeValue(SealineDateTime.getNow().addDays(-7));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(history).getAdapter() != null && list(history).getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("HT-0004 合同审批 李娜 总经理审批", "CJ-0002 原材料价格审批 赵敏 总经理审批"),
                rows(list(history)));

        // The day before that span has no approvals, so the span's rows do not stay.
        click(history.findViewById(R.id.buttonPrevDate));
        // Waiting for the loading dialog to close makes sure the load for the earlier day has
        // answered.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // An empty answer clears the adapter to null instead of keeping the rows of the previous
        // range.
        assertNull(list(history).getAdapter());

        // yesterday, then today's rows answering only after tomorrow's empty list: tomorrow's stays
        ApprovalHistoryActivity again = start(ApprovalHistoryActivity.class);
        waitFor(() -> list(again).getAdapter() != null);
        // A fresh screen is moved back to yesterday, so that two Next taps lead to today and then
        // to tomorrow.
        click(again.findViewById(R.id.buttonPrevDate));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The first Next tap (today) is held back at the server until after the second (tomorrow)
        // has answered. The result is true when the adapter that tomorrow's answer left is still
        // shown once today's late reply has come in.
        assertTrue(olderReplyIgnored((SealineDateBar) again.findViewById(R.id.dataSelectBar), R.id.buttonNextDate,
                R.id.buttonNextDate, () -> list(again).getAdapter()));
        assertNull(list(again).getAdapter());
    }
}
