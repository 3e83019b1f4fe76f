/*
 * Builds bar charts. setView creates an MPAndroidChart BarChart and fills it with one bar series
 * per series table left in the DataSet. It then applies legend, axis and grouping settings and
 * hands the chart to BaseChart.addChart. With two or more series, bars that share an X are drawn
 * side by side in groups.
 */
package com.dorlara.framework.widget.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.dorlara.framework.data.dataset.DataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图  支持多条合并显示
 */
public class SealineBarChart extends BaseChart {
    private BarChart barChart;

    @Override
    public Chart getView() {
        return barChart;
    }

    /**
     * Order matters: setChartProperty reads barChart.getBarData, so data must be set first, and
     * chart must be assigned before addChart, which adds and animates it.
     */
    @Override
    public void setView() {
        barChart = new BarChart(mContext);
        setChartData();
        setChartProperty();
        chart = barChart;
        addChart();
    }

    private void setChartProperty(){
        // Usually 0, since getXExtremeValue seeds its minimum with 0; the first bar group starts
        // here.
        float xMin = getXExtremeValue()[1];
        float barSpace = getConfFloat("barSpace", 0.02f);

        //图例设置
        Legend l = barChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        // getConfBool keeps a default of true whatever the value, so drawInsideLegend cannot be
        // turned off this way.
        l.setDrawInside(getConfBool("drawInsideLegend", true));
        l.setYOffset(0f);
        l.setXOffset(10f);
        l.setYEntrySpace(0f);
        l.setTextSize(12f);

        //描述
        Description description = barChart.getDescription();
        description.setText(getConfString("chartName", ""));
        description.setTextSize(getConfFloat("textSize", 12f));

        XAxis xAxis = barChart.getXAxis();
        xAxis.setGranularity(1f); // 刻度间隔为1
        xAxis.setValueFormatter(new SealineXAxisValueFormatter());

        YAxis leftAxis = barChart.getAxisLeft();
        // LargeValueFormatter shortens large values with suffixes such as k and m.
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setDrawGridLines(false);
        leftAxis.setSpaceTop(35f);
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = barChart.getAxisRight();
        rightAxis.setEnabled(false);

        //能够拖动 和缩放
        barChart.setTouchEnabled(getConfBool("touchEnabled", false));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);


        BarData barData = barChart.getBarData();
        barData.setHighlightEnabled(false);
        int count = barData.getMaxEntryCountSet().getEntryCount();
        if(barChart.getBarData().getDataSetCount() >= 2) {
            // Widths are chosen so each group spans exactly one x unit: n sets give n × (0.96/n −
            // barSpace + barSpace) + 0.04 = 1. For example, n = 2 and barSpace 0.02 give a bar
            // width of 0.46 and a group width of 2 × 0.48 + 0.04 = 1.0. The axis therefore runs
            // from xMin to xMin + count, where count is the largest set's entry count.
            barData.setBarWidth(0.96f / barData.getDataSetCount() - barSpace); //0.04是组间距
            xAxis.setAxisMinimum(xMin);
            xAxis.setAxisMaximum(xMin + barData.getGroupWidth(0.04f, barSpace) * count);
            // groupBars moves each entry's x so that group k starts at xMin + k × group width,
            // replacing the X值 read from the rows.
            barChart.groupBars(xMin, 0.04f, barSpace);
        }else{
            xAxis.setCenterAxisLabels(false);
        }
        barChart.setHighlightFullBarEnabled(false);
        //禁止阴影
        barChart.setDrawBarShadow(false);
    }

    private void setChartData() {
        barChart.setData(getBarData());
    }

    /**
     * Series i takes color row i, falling back to #e3e3e3 when that color is empty or cannot be
     * parsed. The legend label is the part of the table name after the first '$', so a table name
     * without '$' throws ArrayIndexOutOfBoundsException, and a non-numeric X值 or Y值 throws
     * NumberFormatException.
     */
    private BarData getBarData(){
        List<IBarDataSet> dataSets = new ArrayList<>();

        int dataSetCount = mDataSet.getTables().getCount();
        for (int i = 0; i < dataSetCount; i++) {
            List<BarEntry> values = new ArrayList<>();

            DataTable dt = mDataSet.getTables().getAt(i);
            int count = dt.getRows().getCount();

            for (int j = 0; j < count; j++) {
                float xValue = Float.parseFloat(dt.getRows().getAt(j).getValue("X值").toString());
                float yValue = Float.parseFloat(dt.getRows().getAt(j).getValue("Y值").toString());
                values.add(new BarEntry(xValue, yValue));
            }

            BarDataSet dataSet = new BarDataSet(values, dt.getTableName().split("[$]")[1]);
            dataSet.setColor(getColor(i, Color.parseColor("#e3e3e3")));
            dataSets.add(dataSet);
        }

        return new BarData(dataSets);
    }
}
