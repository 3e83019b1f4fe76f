/*
 * Draws a pie from the first table only: each row is one slice sized by its Y value and named by
 * its X value through the label formatter. setView builds the chart, applies the config options
 * and passes it to BaseChart the same way the line chart does.
 */
package com.dorlara.framework.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼图  第一张序列表的每一行是一块，块名按X值取自标签表
 */
public class SealinePieChart extends BaseChart {
    private PieChart pieChart;

    @Override
    public Chart getView() {
        return pieChart;
    }

    @Override
    public void setView() {
        pieChart = new PieChart(mContext);
        pieChart.setData(getPieData());

        Description description = pieChart.getDescription();
        description.setText(getConfString("chartName", ""));
        description.setTextSize(getConfFloat("textSize", 12f));
        // getConfBool only turns a default on, so with false defaults "1" is on and anything else off.
        pieChart.getLegend().setEnabled(getConfBool("showLegend", false));
        pieChart.setDrawEntryLabels(getConfBool("showName", false));
        pieChart.setEntryLabelColor(getConfColor("textColor", Color.BLACK));
        pieChart.setTouchEnabled(getConfBool("touchEnabled", false));
        chart = pieChart;
        addChart();
    }

    private PieData getPieData() {
        List<PieEntry> values = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        SealineXAxisValueFormatter labels = new SealineXAxisValueFormatter();

        DataTable dt = mDataSet.getTables().getAt(0);
        int count = dt.getRows().getCount();
        // Values and colors grow together, one per row, so setColors lines each color up with its
        // slice; colorTable needs at least one row or the modulo throws, and with 3 color rows
        // slices 0 to 4 use rows 0, 1, 2, 0, 1.
        for (int j = 0; j < count; j++) {
            DataRow dr = dt.getRows().getAt(j);
            float xValue = Float.parseFloat(dr.getValue("X值").toString());
            float yValue = Float.parseFloat(dr.getValue("Y值").toString());
            // PieEntry takes the value first and the label second; the formatter is called with no
            // axis.
            values.add(new PieEntry(yValue, labels.getFormattedValue(xValue, null)));
            // Slice j takes color row j; past the table's end the colors repeat.
            colors.add(getColor(j % colorTable.getRows().getCount(), Color.parseColor("#e3e3e3")));
        }

        // The data set's label is the table name's text between the first and second '$'.
        PieDataSet dataSet = new PieDataSet(values, dt.getTableName().split("[$]")[1]);
        dataSet.setColors(colors);
        return new PieData(dataSet);
    }
}
