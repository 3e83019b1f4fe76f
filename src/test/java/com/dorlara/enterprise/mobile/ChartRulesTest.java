package com.dorlara.enterprise.mobile;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.widget.chart.MPChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** BaseChart's rules: a server's 配置 table merged over the defaults, the 颜色 table before the default colours. */
public class ChartRulesTest extends AppTestCase {

    @Test
    public void serverSettingsAndColoursComeBeforeTheDefaults() {
        DataSet ds = new DataSet("饼状图$测试");
        // Ten slices run past the two server colours and the seven defaults, so the tenth slice
        // shows that the list wraps back to the first colour.
        Object[][] slices = new Object[10][];
        for (int i = 0; i < 10; i++) {
            // X values are the indexes "0" to "9", which the 标签 table keys on; a slice with no
            // label there keeps this number as its name.
            slices[i] = new Object[]{"" + i, "" + (i + 1)};
        }
        // The label asserted below is "金额", the part of the table name after the $.
        ds.getTables().add(table("销售$金额", new String[]{"X值", "Y值"}, slices));
        ds.getTables().add(table("配置", new String[]{"键名", "键值"},
                new Object[]{"width", "200"}, new Object[]{"showLegend", "1"}, new Object[]{"height", "150"}));
        ds.getTables().add(table("颜色", new String[]{"色值"}, new Object[]{"#112233"}, new Object[]{"no colour"}));
        ds.getTables().add(table("标签", new String[]{"X值", "标签"}, new Object[]{"0", "甲"}, new Object[]{"1", "乙"}));

        LinearLayout parent = new LinearLayout(RuntimeEnvironment.getApplication());
        // a listener set in the chain before create, as a builder is used
        new MPChart.Builder(parent).setDataSet(ds).setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
        }).create();
        // create() adds the chart as the parent's first child, and this cast holds only if this
        // data set produces a pie chart.
        PieChart chart = (PieChart) parent.getChildAt(0);

        // several server keys each change their own setting
        float density = parent.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = chart.getLayoutParams();
        // 配置 sizes are in dp, scaled by density and truncated by the int cast; for example, 200 at
        // density 1.5 gives 300 px.
        assertEquals((int) (200 * density), lp.width);
        assertEquals((int) (150 * density), lp.height);

        // the server's colours first (an unreadable one falls back to grey), then the seven defaults, then round again
        int[] colours = {0xff112233, 0xffe3e3e3, 0xfffcb157, 0xff009be1, 0xffa9db62, 0xffdbdbdb, 0xffff2d70, 0xff49b0c3,
                0xff809940, 0xff112233};
        PieDataSet set = chart.getData().getDataSetByIndex(0);
        assertEquals("金额", set.getLabel());
        assertEquals(10, set.getEntryCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("slice " + i, colours[i], set.getColor(i));
        }
        // slices are named from the 标签 table, by number where it has no name
        assertEquals("甲", set.getEntryForIndex(0).getLabel());
        assertEquals("乙", set.getEntryForIndex(1).getLabel());
        assertEquals("2", set.getEntryForIndex(2).getLabel());
    }
}
