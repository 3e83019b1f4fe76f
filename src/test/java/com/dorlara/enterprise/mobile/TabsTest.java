package com.dorlara.enterprise.mobile;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dorlara.enterprise.mobile.model.utils.SealinePublic;
import com.dorlara.enterprise.mobile.ui.MainActivity;
import com.dorlara.enterprise.mobile.ui.report.ReportListNewActivity;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the production and sales tabs of the main screen. */
public class TabsTest extends AppTestCase {
    private static final String[] SITES = {"城东站", "城西站", "开发区站"};

    /** Logs the leader in with one module, starts the main screen and waits for its tab's lists and pie chart. */
    private static MainActivity tab(String module) {
        loggedInAsLeader();
        SealinePublic.g_dtModule = table("module", new String[]{"id", "name", "parentID", "isHide", "showTitle", "是否有权"},
                new Object[]{"1", module, "0", "false", "", "true"});
        MainActivity main = start(MainActivity.class);
        waitFor(() -> adapted(main, R.id.list_pie_descrip) && adapted(main, R.id.list_site_data)
                && ((ViewGroup) main.findViewById(R.id.chart_parent)).getChildCount() > 0);
        return main;
    }

    private static boolean adapted(MainActivity main, int id) {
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
    }

    @Test
    public void productionTabShowsSitesAndOpensTheTappedSitesDeliveries() {
        MainActivity main = tab("生产");
        assertSites(main);

        ListView sites = (ListView) main.findViewById(R.id.list_site_data);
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
            assertEquals(row, Double.parseDouble(v[2]) - Double.parseDouble(v[3]), arrears, 0.001);
            owing |= arrears > 0;
        }
        assertTrue(owing);
    }
}
