/*
 * Drives the notice, help and feedback list screens, reading each list's rows once its adapter
 * appears and tapping a row to check the detail screen it starts. listed waits for the ListView
 * adapter; openRow clicks a position, asserts which activity the click launched, starts it and
 * polls until an expected text shows. The notice and feedback tests log in as a leader first; the
 * help test does not. The feedback test adds a row on the server and deletes it by title in a
 * finally block, so a rerun lists the same two entries.
 */
package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlara.enterprise.mobile.ui.more.FeedBackDetailActivity;
import com.dorlara.enterprise.mobile.ui.more.FeedBackListActivity;
import com.dorlara.enterprise.mobile.ui.more.FeedBackNowActivity;
import com.dorlara.enterprise.mobile.ui.more.HelpDetailActivity;
import com.dorlara.enterprise.mobile.ui.more.HelpListActivity;
import com.dorlara.enterprise.mobile.ui.more.NoticeDetailActivity;
import com.dorlara.enterprise.mobile.ui.more.NoticeListActivity;
import com.dorlara.stubs.server.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: notices, help and feedback lists with their details, and a new feedback. */
public class ContentTest extends AppTestCase {

    /** The rows the list screen shows once the server answered. */
    private static List<String> listed(Activity list) {
        ListView view = list.findViewById(R.id.listViewMain);
        // Rows are read only after the adapter exists; reading earlier would not give the loaded
        // list.
        waitFor(() -> view.getAdapter() != null);
        return rows(view);
    }

    /** Taps a row of the list and starts the detail screen it opens; returns the detail's texts once loaded. */
    private static List<String> openRow(Activity list, int position, Class<?> detail, String shown) {
        shadowOf((ListView) list.findViewById(R.id.listViewMain)).performItemClick(position);
        // Robolectric records the intent the click produced instead of launching it, so the test
        // checks its target class and starts it itself.
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(detail.getName(), intent.getComponent().getClassName());
        Activity screen = start(intent);
        // Polls until the expected text appears among the container's texts, then reads them again
        // to return the full list.
        waitFor(() -> texts(screen.findViewById(R.id.layoutMainContainer)).contains(shown));
        return texts(screen.findViewById(R.id.layoutMainContainer));
    }

    private static String daysAgo(int days) {
        // Dates are relative to today in ISO form, so the expected rows hold whichever day the
        // test runs.
        return LocalDate.now().minusDays(days).toString();
    }

    @Test
    public void noticesNewestFirstAndTheTappedOneInDetail() {
        loggedInAsLeader();
        NoticeListActivity list = start(NoticeListActivity.class);
        // Newest first, one, six and thirty days back, each title followed by a space and its
        // date.
        assertEquals(Arrays.asList("关于冬季施工混凝土供应的通知 " + daysAgo(1), "安全生产月活动安排 " + daysAgo(6),
                "手机办公系统上线 " + daysAgo(30)), listed(list));
        // Position 1 is the second notice; its detail alternates labels and values for title, time
        // and content.
        assertEquals(Arrays.asList("标题：", "安全生产月活动安排", "时间：", daysAgo(6), "内容：",
                "本月为安全生产月，各站点开展车辆检查和消防演练。"),
                openRow(list, 1, NoticeDetailActivity.class, "安全生产月活动安排"));
    }

    @Test
    public void helpTopicsAndTheTappedOneInDetail() {
        HelpListActivity list = start(HelpListActivity.class);
        assertEquals(Arrays.asList("如何注册企业", "忘记密码怎么办", "报表日期如何切换"), listed(list));
        assertEquals(Arrays.asList("标题：", "报表日期如何切换", "内容：", "点击日期栏左右箭头切换上一期、下一期，点击日期可选择任意起止时间。"),
                openRow(list, 2, HelpDetailActivity.class, "报表日期如何切换"));
    }

    @Test
    public void newFeedbackShowsUpInTheCompanysListAndOpens() throws Exception {
        loggedInAsLeader();
        String title = "签收单希望能拍照上传";
        try {
            FeedBackListActivity list = start(FeedBackListActivity.class);
            // only this company's feedback, newest first
            assertEquals(Arrays.asList("希望增加车辆轨迹", "月报打开较慢"), listed(list));
            list.findViewById(R.id.buttonFeedBack).performClick();
            FeedBackNowActivity now = start(shadowOf(list).getNextStartedActivity());

            // With an empty title the submit only toasts; the screen finishes only once both
            // fields are filled.
            now.findViewById(R.id.buttonSubmit).performClick();
            assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
            ((EditText) now.findViewById(R.id.editTextTitle)).setText(title);
            ((EditText) now.findViewById(R.id.editTextContent)).setText("司机签收后拍照，办公室可直接查看。");
            now.findViewById(R.id.buttonSubmit).performClick();
            // Submitting is asynchronous; the screen finishing marks completion, after which the
            // success toast is the latest one.
            waitFor(now::isFinishing);
            assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());

            FeedBackListActivity again = start(FeedBackListActivity.class);
            // A freshly started list reloads, and the new feedback heads it as the newest.
            assertEquals(Arrays.asList(title, "希望增加车辆轨迹", "月报打开较慢"), listed(again));
            List<String> detail = openRow(again, 0, FeedBackDetailActivity.class, title);
            assertTrue(detail.toString(), detail.contains("司机签收后拍照，办公室可直接查看。"));
            // The fourth text is the detail's time, which must start with today because the
            // feedback was just made.
            assertTrue(detail.toString(), detail.get(3).startsWith(LocalDate.now().toString()));
        } finally {
            // Runs even when an assertion fails, so the added feedback never stays behind.
            StandInServer.sql("DELETE FROM 问题反馈 WHERE Title = ?", title);
        }
    }
}
