/*
 * Facade that chooses a chart builder from the DataSet name and drives it. A Builder collects the
 * parent LinearLayout, the DataSet and an optional selection listener. setDataSet derives
 * chartType from the text before the first '$' in the DataSet name, and create builds the matching
 * MPChartBuilder through init and then setView. MPChartBuilder is the contract each chart type
 * implements.
 */
package com.dorlara.framework.widget.chart;

import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.util.SealineException;

public class MPChart {
    public enum ChartType{
        PIECHART,
        LINECHART,
        BARCHART,
        UNKNOWN
    }

    private LinearLayout view;
    private DataSet dataSet;
    private MPChartBuilder chart;
    private ChartType chartType;
    private OnChartValueSelectedListener listener;

    public static class Builder{
        private MPChart mpChart;
        public Builder(){
            mpChart = new MPChart();
        }

        public Builder(LinearLayout parentView){
            mpChart = new MPChart();
            mpChart.view = parentView;
        }

        /**
         * Sets the view before calling setDataSet, so that initConf can call Utils.init with the
         * view's Context.
         */
        public Builder(LinearLayout parentView, DataSet dataSet){
            mpChart = new MPChart();
            mpChart.view = parentView;

            setDataSet(dataSet);
        }

        public MPChart getMpChart(){
            return mpChart;
        }

        public Builder setParentView(LinearLayout parentView){
            mpChart.view = parentView;

            return this;
        }

        /**
         * Utils.init runs only if the parent view is already set, so with the no-argument
         * constructor call setParentView before this; the dp conversion in addChart relies on that
         * init.
         */
        public Builder setDataSet(DataSet dataSet){
            mpChart.dataSet = dataSet;
            mpChart.initConf();
            
            return this;
        }

        public Builder setOnChartValueSelectedListener(OnChartValueSelectedListener listener){
            mpChart.setListener(listener);

            return this;
        }

        /**
         * Only valid after create has built a chart; before that, chart is null and this call
         * throws.
         */
        public Chart getChart(){
            return mpChart.chart.getView();
        }

        public ChartType getChartType(){
            return mpChart.chartType;
        }


        /**
         * Does nothing, without error, when there is no DataSet or it has no tables. The count
         * here still includes the 配置, 颜色 and 标签 tables, which BaseChart removes later.
         */
        public void create(){
            if(mpChart.dataSet != null && mpChart.dataSet.getTables().getCount() > 0){
                mpChart.create();
            }
        }
    }

    public interface MPChartBuilder{
        void init(LinearLayout parentView, DataSet dataSet);
        void reload(DataSet dataSet);
        void setView();
        Chart getView();
        void setOnChartValueSelectedListener(OnChartValueSelectedListener listener);
    }

    // Kept for each chart that create builds, so it may be set before or after create.
    private void setListener(OnChartValueSelectedListener listener){
        this.listener = listener;
        if(chart != null) chart.setOnChartValueSelectedListener(listener);
    }

    private void initConf() {
        if(view != null) Utils.init(view.getContext());
        if(dataSet !=null){
            setChartType(dataSet.getName().split("[$]"));
        }

    }

    /**
     * For example, a DataSet named "柱状图$销售" splits to "柱状图" first, giving BARCHART. A name with no
     * '$' is compared whole, and any other prefix stays UNKNOWN, which initChart rejects.
     */
    private void setChartType(String[] names){
        chartType = ChartType.UNKNOWN;
        switch (names[0]){
            case "饼状图":
                chartType = ChartType.PIECHART;
                break;
            case "折线图":
                chartType = ChartType.LINECHART;
                break;
            case "柱状图":
                chartType = ChartType.BARCHART;
                break;

        }
    }

    private void create() {
        initChart();

    }

    /**
     * On a repeat create, this first clears every child of the parent view, not only the previous
     * chart, and then validates and builds a fresh builder. The listener is reattached because the
     * new builder starts without one.
     */
    private void initChart() {
        if(chart != null) view.removeAllViewsInLayout();
        if(dataSet == null) throw new SealineException("无数据源");
        if(chartType == ChartType.UNKNOWN) throw new SealineException("未知类型的图表");
        if(view == null) throw new SealineException("无父视图");

        switch (chartType){
            case BARCHART:
                chart = new SealineBarChart();
                break;
            case PIECHART:
                chart = new SealinePieChart();
                break;
            case LINECHART:
                chart = new SealineLineChart();
                break;
        }
        chart.init(view, dataSet);
        chart.setView();
        if(listener != null) chart.setOnChartValueSelectedListener(listener);
    }
}
