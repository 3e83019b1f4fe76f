/*
 * Exercises the report screens reached from the main screen's 报表 tab. The module and button tables
 * are seeded before MainActivity starts, and buttons are then found by their tag. openReportTab
 * must set the tables before the start, since the tab is built from them. restoreZone undoes the
 * process-wide time zone change a report click makes. open ties each click to the intent it starts
 * and that intent's class, and loaded waits for a list's adapter before reading its rows. The rows
 * are then checked against SITES and against sums and ratios of their own columns.
 */
package com.dorlara.enterprise.mobile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.MainActivity;
import com.dorlara.enterprise.mobile.ui.report.ChartTemplateActivity;
import com.dorlara.enterprise.mobile.ui.report.CompositeDayReportActivity;
import com.dorlara.enterprise.mobile.ui.report.LoansReturnedActivity;
import com.dorlara.enterprise.mobile.ui.report.ReportListNewActivity;
import com.dorlara.enterprise.mobile.ui.report.WorkbenchReportActivity;
import com.dorlara.enterprise.widget.SealineDateBar;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14, 15 and 16: the reports opened from the 报表 tab's buttons. */
public class ReportTest extends AppTestCase {
    /**
     * Site names in list order; row i of each report is compared with SITES[i].
     */
    private static final String[] SITES = {"城东站", "城西站", "开发区站"};
    /**
     * Button names double as the tags open searches for, and each name's index sets its grid cell
     * in openReportTab; BUTTONS[6] and BUTTONS[7] are the two chart buttons.
     */
    private static final String[] BUTTONS = {"年报", "月报", "日报", "综合日报表", "货款回收记录", "客户余额表", "月产量柱状图", "月产值柱状图"};
    /**
     * Read when the test object is built, before any click changes it, so restoreZone can put it
     * back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private MainActivity main;

    /** The leader's main screen with the 报表 tab and its buttons, three to a row. */
    @Before
    public void openReportTab() {
        loggedInAsLeader();
        // A single visible, permitted 報表 module with id 4 and three columns.
        SealinePublic.g_dtModule = table("module", new String[]{"id", "name", "parentID", "isHide", "showTitle", "是否有权", "columnCount"},
                new Object[]{"4", "报表", "0", "false", "", "true", "3"});
        String[] columns = {"mID", "name", "showTitle", "isHide", "rowNumber", "columnNumber", "rowSpan", "columnSpan", "是否有权",
                "queryDate", "queryTime", "queryCriteria", "imageName"};
        Object[][] rows = new Object[BUTTONS.length][];
        for (int i = 0; i < rows.length; i++) {
            // Button i gets row i / 3 and column i % 3, so for i = 7 that is row 2, column 1.
            // Every button carries mID 4 to fall under the module, and query date 月.
            rows[i] = new Object[]{"4", BUTTONS[i], "", "false", "" + i / 3, "" + i % 3, "1", "1", "true", "月", "", "", ""};
        }
        SealinePublic.g_dtButton = table("button", columns, rows);
        main = start(MainActivity.class);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone); // ReportFragment's click sets GMT+8 for the whole process
    }

    /** Clicks the report button and starts the screen it asks for, checking its class. */
    private <T extends Activity> T open(String button, Class<T> cls) {
        // The buttons may appear only after start returns, so the tag lookup is retried until the
        // view exists.
        waitFor(() -> main.getWindow().getDecorView().findViewWithTag(button) != null);
        main.getWindow().getDecorView().findViewWithTag(button).performClick();
        Intent intent = nextStarted();
        // The class is checked before start, so a wrong screen fails here rather than inside it.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    private static List<String> loaded(Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        // The adapter is set once the report's data has arrived; reading rows before that would
        // see no list.
        waitFor(() -> list.getAdapter() != null);
        return rows(list);
    }

    private static String title(Activity screen) {
        return texts(screen.findViewById(R.id.title_text)).get(0);
    }

    @Test
    public void workbenchReportsShowCompletionAndCompositeReportShowsSignedAmounts() {
        for (String type : new String[]{"年报", "月报", "日报"}) {
            WorkbenchReportActivity report = open(type, WorkbenchReportActivity.class);
            // The title is the name of the button that opened the screen.
            assertEquals(type, title(report));
            List<String> rows = loaded(report, R.id.workbench_list_view);
            assertEquals(3, rows.size());
            for (int i = 0; i < 3; i++) {
                // site, plan, signed, completion
                String[] v = rows.get(i).split(" ");
                assertEquals(SITES[i], v[0]);
                // Completion is signed divided by plan, times 100, truncated to an int. For
                // example, plan 200 and signed 150 give 75%. The row text serves as the failure
                // message.
                assertEquals(rows.get(i), (int) (100 * (Float.parseFloat(v[2]) / Float.parseFloat(v[1]))) + "%", v[3]);
            }
        }
        // a screen started without a type shows the daily report
        WorkbenchReportActivity daily = start(new Intent(main, WorkbenchReportActivity.class));
        assertEquals("日报", title(daily));
        assertEquals(3, loaded(daily, R.id.workbench_list_view).size());

        CompositeDayReportActivity composite = open("综合日报表", CompositeDayReportActivity.class);
        assertEquals("综合日报表", title(composite));
        List<String> rows = loaded(composite, R.id.workbench_list_view);
        assertEquals(3, rows.size());
        for (int i = 0; i < 3; i++) {
            // site, day, month and year signed amounts
            assertEquals(rows.get(i), 4, rows.get(i).split(" ").length);
            assertTrue(rows.get(i), rows.get(i).startsWith(SITES[i] + " "));
        }
    }

    @Test
    public void aReportKeepsTheNewerRangeWhenAnOlderLoadAnswersLast() {
        String[] buttons = {"客户余额表", "日报", "综合日报表", "月产量柱状图"};
        List<Class<? extends Activity>> screens = Arrays.asList(ReportListNewActivity.class, WorkbenchReportActivity.class,
                CompositeDayReportActivity.class, ChartTemplateActivity.class);
        // shownIn[i] and bars[i] pair with buttons[i]. The first is the view whose content is
        // replaced on reload, the second the date bar that steps the range.
        int[] shownIn = {R.id.listViewMain, R.id.workbench_list_view, R.id.workbench_list_view, R.id.layoutMain};
        int[] bars = {R.id.dataSelectBar, R.id.workbench_data_bar, R.id.workbench_data_bar, R.id.dataSelectBar};
        for (int i = 0; i < buttons.length; i++) {
            Activity screen = open(buttons[i], screens.get(i));
            View view = screen.findViewById(shownIn[i]);
            // A list reports its adapter and a chart layout its first child, so the object `shown`
            // returns changes when a new load is put in place.
            Supplier<Object> shown = () -> view instanceof ListView ? ((ListView) view).getAdapter() : ((ViewGroup) view).getChildAt(0);
            waitFor(() -> shown.get() != null);
            // olderReplyIgnored gets the date bar, its previous and next button ids and the shown
            // supplier, and must return true for every screen; the button name labels a failure.
            assertTrue(buttons[i], olderReplyIgnored((SealineDateBar) screen.findViewById(bars[i]),
                    R.id.buttonPrevDate, R.id.buttonNextDate, shown));
        }
    }

    @Test
    public void paymentsDrillDownToOneCompanysPaymentsAndCustomerBalances() {
        LoansReturnedActivity payments = open("货款回收记录", LoansReturnedActivity.class);
        List<String> rows = loaded(payments, R.id.listViewMain);
        assertEquals(3, rows.size());
        // the $ID column stays hidden: each row shows the company and its amount
        assertEquals(SITES[0], rows.get(0).split(" ")[0]);
        // Tapping the first summary row drills down into that site's details.
        shadowOf((ListView) payments.findViewById(R.id.listViewMain)).performItemClick(0);
        Intent intent = nextStarted();
        assertEquals("货款回收记录明细", intent.getStringExtra("ReportName"));
        // The first site is passed as siteId "1".
        assertEquals("1", intent.getStringExtra("siteId"));

        ReportListNewActivity detail = start(intent);
        assertEquals("城东站收款明细", title(detail));
        double sum = 0;
        for (String row : loaded(detail, R.id.listViewMain)) {
            // date, site, customer, amount, way
            String[] v = row.split(" ");
            assertEquals(row, "城东站", v[1]);
            // Column 3 of each detail row is the payment amount.
            sum += Double.parseDouble(v[3]);
        }
        // The detail amounts for 城东站 must add up, within 0.001, to the amount on its summary row.
        assertEquals(Double.parseDouble(rows.get(0).split(" ")[1]), sum, 0.001);

        ReportListNewActivity balances = open("客户余额表", ReportListNewActivity.class);
        rows = loaded(balances, R.id.listViewMain);
        // Four customer rows, with the first and last checked by prefix.
        assertEquals(4, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("客户:中建八局 期初余额:120000.0 "));
        assertTrue(rows.get(3), rows.get(3).startsWith("客户:恒远建设 "));
    }

    @Test
    public void barChartsOpenAndReloadWhenTheDateBarSteps() {
        // Expected data set labels per chart: two series for volume and one for value.
        String[][] series = {{"计划方量", "签收方量"}, {"产值(元)"}};
        for (int c = 0; c < 2; c++) {
            // c = 0 and 1 pick 月产量柱状图 and 月产值柱状图.
            ChartTemplateActivity screen = open(BUTTONS[6 + c], ChartTemplateActivity.class);
            ViewGroup parent = (ViewGroup) screen.findViewById(R.id.layoutMain);
            waitFor(() -> parent.getChildCount() > 0);
            BarChart chart = (BarChart) parent.getChildAt(0);
            BarData data = chart.getBarData();
            assertEquals(series[c].length, data.getDataSetCount());
            for (int i = 0; i < series[c].length; i++) {
                assertEquals(series[c][i], data.getDataSetByIndex(i).getLabel());
                assertEquals(3, data.getDataSetByIndex(i).getEntryCount());
            }

            // the next period lies in the future: a reloaded chart of zeros
            View bar = screen.findViewById(R.id.dataSelectBar);
            // The bar's texts before the step, compared afterwards to prove the period moved.
            String period = texts(bar).toString();
            bar.findViewById(R.id.buttonNextDate).performClick();
            // A reload puts a new chart view in place, so waiting for a different first child
            // detects it.
            waitFor(() -> parent.getChildAt(0) != chart);
            assertNotEquals(period, texts(bar).toString());
            data = ((BarChart) parent.getChildAt(0)).getBarData();
            for (int i = 0; i < data.getDataSetCount(); i++) {
                for (int j = 0; j < 3; j++) {
                    // Every one of the three entries in each series must be exactly zero.
                    assertEquals(0f, data.getDataSetByIndex(i).getEntryForIndex(j).getY(), 0f);
                }
            }
        }
    }
}
