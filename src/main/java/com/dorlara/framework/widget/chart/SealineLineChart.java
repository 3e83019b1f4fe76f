/*
 * Draws a line chart with one line per table of the data set, each point taken from a row's X and
 * Y columns. setView builds the chart, feeds it the lines, applies the config options with off or
 * empty defaults, then hands it to BaseChart through the chart field and addChart.
 */
package com.dorlara.framework.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图  每张序列表一条线
 */
public class SealineLineChart extends BaseChart {
    private LineChart lineChart;

    @Override
    public Chart getView() {
        return lineChart;
    }

    @Override
    public void setView() {
        lineChart = new LineChart(mContext);
        lineChart.setData(getLineData());

        Description description = lineChart.getDescription();
        description.setText(getConfString("chartName", ""));
        description.setTextSize(getConfFloat("textSize", 12f));
        // getConfBool only turns a default on, so with false defaults "1" is on and anything else off.
        lineChart.getLegend().setEnabled(getConfBool("showLegend", false));
        // X values are shown through SealineXAxisValueFormatter, the same formatter the pie chart
        // uses for slice names.
        lineChart.getXAxis().setValueFormatter(new SealineXAxisValueFormatter());
        lineChart.getAxisLeft().setEnabled(getConfBool("showAxisLeft", false));
        lineChart.getAxisRight().setEnabled(getConfBool("showAxisRight", false));
        lineChart.setTouchEnabled(getConfBool("touchEnabled", false));
        lineChart.setPinchZoom(getConfBool("pinchZoom", false));
        chart = lineChart;
        addChart();
    }

    private LineData getLineData() {
        List<LineDataSet> dataSets = new ArrayList<>();
        float circleRadius = getConfFloat("circleRadius", 2.5f);

        int dataSetCount = mDataSet.getTables().getCount();
        for (int i = 0; i < dataSetCount; i++) {
            List<Entry> values = new ArrayList<>();
            DataTable dt = mDataSet.getTables().getAt(i);
            for (DataRow dr : dt.getRows()) {
                // Both columns must hold numeric text; an empty or non-numeric value makes
                // parseFloat throw NumberFormatException.
                float xValue = Float.parseFloat(dr.getValue("X值").toString());
                float yValue = Float.parseFloat(dr.getValue("Y值").toString());
                values.add(new Entry(xValue, yValue));
            }

            // The line's label is the text between the first and second '$' of the table name, so
            // "S$Sales$1" gives "Sales"; a name without '$' throws.
            LineDataSet dataSet = new LineDataSet(values, dt.getTableName().split("[$]")[1]);
            // Colors follow the table index, so the i-th line asks for color i, with #e3e3e3
            // passed as the default.
            dataSet.setColor(getColor(i, Color.parseColor("#e3e3e3")));
            dataSet.setCircleRadius(circleRadius);
            dataSets.add(dataSet);
        }

        return new LineData(dataSets);
    }
}
