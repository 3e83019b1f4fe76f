package com.dorlara.enterprise.mobile;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.MainActivity;
import com.dorlara.enterprise.mobile.ui.report.ReportListNewActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the production and sales tabs of the main screen; text is measured as a device would. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabsTest extends AppTestCase {
    private static final String[] SITES = {"城东站", "城西站", "开发区站"};

    /** Logs the leader in with the modules, starts the main screen and waits for the chart tab's lists and pie chart. */
    private static MainActivity tab(String... modules) {
        loggedInAsLeader();
        Object[][] rows = new Object[modules.length][];
        for (int i = 0; i < modules.length; i++) {
            // Ids start at 1, and parentID "0" makes each module a top-level tab in the order
            // given.
            rows[i] = new Object[]{"" + (i + 1), modules[i], "0", "false", "", "true"};
        }
        SealinePublic.g_dtModule = table("module", new String[]{"id", "name", "parentID", "isHide", "showTitle", "是否有权"}, rows);
        // The button table has only its column and no rows, so no tab shows buttons.
        SealinePublic.g_dtButton = table("Button", new String[]{"mID"});
        MainActivity main = start(MainActivity.class);
        // The wait covers both lists and the chart, since each fills separately after start.
        waitFor(() -> adapted(main, R.id.list_pie_descrip) && adapted(main, R.id.list_site_data)
                && ((ViewGroup) main.findViewById(R.id.chart_parent)).getChildCount() > 0);
        return main;
    }

    private static boolean adapted(MainActivity main, int id) {
        // The view is absent until its tab's page is built, hence the null check before the cast.
        return main.findViewById(id) != null && ((ListView) main.findViewById(id)).getAdapter() != null;
    }

    /** Each site in order, one row each, and the pie's slices labelled with the sites. */
    private static void assertSites(MainActivity main) {
        List<String> legend = rows((ListView) main.findViewById(R.id.list_pie_descrip));
        List<String> sites = rows((ListView) main.findViewById(R.id.list_site_data));
        PieDataSet slices = ((PieChart) ((ViewGroup) main.findViewById(R.id.chart_parent)).getChildAt(0))
                .getData().getDataSetByIndex(0);
        assertEquals(3, legend.size());
        assertEquals(3, sites.size());
        assertEquals(3, slices.getEntryCount());
        for (int i = 0; i < 3; i++) {
            assertTrue(legend.get(i), legend.get(i).startsWith(SITES[i] + " "));
            assertTrue(sites.get(i), sites.get(i).startsWith(SITES[i] + " "));
            assertEquals(SITES[i], slices.getEntryForIndex(i).getLabel());
        }
        assertCellsApart((ListView) main.findViewById(R.id.list_site_data));
    }

    /** At the default 320dp width every cell of every row is whole on one line, a space clear of the next. */
    private static void assertCellsApart(ListView list) {
        // Every row must be laid out: ListView makes children only for visible rows, so a list
        // taller than the screen fails here.
        assertEquals(list.getAdapter().getCount(), list.getChildCount());
        for (int r = 0; r < list.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) list.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                TextView cell = (TextView) row.getChildAt(i);
                String text = cell.getText().toString();
                // The end includes one trailing space in the cell's own paint, so touching cells
                // count as running together.
                float end = cell.getLeft() + cell.getTotalPaddingLeft() + cell.getPaint().measureText(text + " ");
                // The limit is the next cell's text start; the last cell is limited by the row's
                // inner right edge.
                int next = i + 1 < row.getChildCount() ? row.getChildAt(i + 1).getLeft() + ((TextView) row.getChildAt(i + 1))
                        .getTotalPaddingLeft() : row.getWidth() - row.getPaddingRight();
                assertEquals(text, 1, cell.getLineCount());
                assertTrue(text + " runs into the next cell", end <= next);
            }
        }
    }

    @Test
    public void productionTabShowsSitesAndOpensTheTappedSitesDeliveries() {
        MainActivity main = tab("生产");
        assertSites(main);

        ListView sites = (ListView) main.findViewById(R.id.list_site_data);
        // Position 1 is the second site, 城西站, which must go out as siteId "2".
        shadowOf(sites).performItemClick(1);
        Intent intent = nextStarted();
        assertEquals(ReportListNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("发货明细", intent.getStringExtra("ReportName"));
        assertEquals("2", intent.getStringExtra("siteId"));

        ReportListNewActivity report = start(intent);
        ListView list = (ListView) report.findViewById(R.id.listViewMain);
        waitFor(() -> list.getAdapter() != null);
        assertEquals("发货明细", texts(report.findViewById(R.id.title_text)).get(0));
        List<String> rows = rows(list);
        assertTrue(rows.size() > 0);
        for (String row : rows) {
            assertTrue(row, row.contains("城西站") && !row.contains("城东站"));
        }

        // 报表 is two tabs away, so the pager drops this tab's view; the pie goes into the view made again.
        // One tab a step: a longer jump keeps every page until a drawn frame ends the scroll.
        MainActivity again = tab("生产", "审批", "报表");
        View firstView = again.findViewById(R.id.chart_parent);
        TabLayout tabs = (TabLayout) again.findViewById(R.id.tab_layout);
        // The tabs go back one step at a time too, ending on tab 0, whose page was dropped and
        // made again.
        for (int i : new int[]{0, 1, 2, 1, 0}) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only a rebuilt page gives a different view object here.
        assertNotSame(firstView, again.findViewById(R.id.chart_parent));
        waitFor(() -> ((ViewGroup) again.findViewById(R.id.chart_parent)).getChildCount() > 0);
    }

    @Test
    public void salesTabShowsSitesWithArrearsAsSalesLessReceived() {
        MainActivity main = tab("经营");
        assertSites(main);

        boolean owing = false;
        for (String row : rows((ListView) main.findViewById(R.id.list_site_data))) {
            // site, volume, sales, received, arrears
            String[] v = row.split(" ");
            double arrears = Double.parseDouble(v[4]);
            // Arrears are sales less received, within 0.001. For example, 5000 sold and 3200
            // received gives 1800.
            assertEquals(row, Double.parseDouble(v[2]) - Double.parseDouble(v[3]), arrears, 0.001);
            owing |= arrears > 0;
        }
        // At least one site must owe, so the arrears check does not pass on all zeros.
        assertTrue(owing);
    }
}
