/*
 * Shared base for chart builders. It takes a DataSet whose tables hold series rows, plus optional
 * tables named 配置, 颜色 and 标签. It removes those three tables and merges the first two over built-in
 * defaults. A subclass builds its chart view in setView, assigns it to chart, and then calls
 * addChart to size it, animate it and attach it to the parent. The typed getConf helpers read
 * settings from confTable, getColor picks series colors by index, and the extreme-value helpers
 * and the nested axis formatter read the series rows that are left after setDataSet.
 */
package com.dorlara.framework.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.dorlara.framework.data.dataset.DataRow;
import com.dorlara.framework.data.dataset.DataSet;
import com.dorlara.framework.data.dataset.DataTable;

public abstract class BaseChart implements MPChart.MPChartBuilder {
    protected Context mContext;
    protected LinearLayout parentView;
    protected DataSet mDataSet;
    /**
     * Rows of one 色值 column, where row i gives the color for series i (see getColor).
     */
    protected DataTable colorTable;  //颜色值
    /**
     * Key/value rows in the columns 键名 and 键值; getConf returns the value of the first row whose
     * key matches.
     */
    protected DataTable confTable;   //配置值
    /**
     * Null when the DataSet has no 标签 table; the axis formatter then prints plain integers.
     */
    protected DataTable labelTable;  //标签值

    /**
     * A subclass sets this in setView before addChart runs; setOnChartValueSelectedListener does
     * nothing while it is still null.
     */
    protected Chart chart;
    private MPChart.ChartType chartType;

    /**
     * Must run before setView, because it stores the parent and its Context, which subclasses use
     * to construct the chart view. It also splits the DataSet into settings and series.
     */
    @Override
    public void init(LinearLayout parentView, DataSet dataSet) {
        this.parentView = parentView;
        this.mContext = parentView.getContext();
        setDataSet(dataSet);
    }

    @Override
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener){
        if(chart !=null){
            chart.setOnChartValueSelectedListener(listener);
        }
    }

    /**
     * 按配置的尺寸把图表加入父视图并启动动画
     */
    protected void addChart() {
        // The chart starts as MATCH_PARENT both ways, and width and height are given in dp,
        // replacing a side only when set. For example, width "" yields -1 and keeps MATCH_PARENT,
        // while width "200" becomes 200 dp converted to pixels for the device density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(getConfFloat("width", -1) != -1){
            lp.width = (int) Utils.convertDpToPixel(getConfFloat("width", -1));
        }
        if(getConfFloat("height", -1) != -1){
            lp.height = (int) Utils.convertDpToPixel(getConfFloat("height", -1));
        }
        // Needs chart to be non-null, so subclasses assign chart before calling this.
        parentView.addView(chart, lp);
        // The defaults table sets both animateX and animateY to 3000, so the 3000 and 1000 written
        // here apply only when a row's value is empty or is not an integer.
        int animateX = getConfInt("animateX", 3000);
        int animateY = getConfInt("animateY", 1000);
        chart.animateXY(animateX, animateY);
        //设置当图表中没有数据时显示的内容
        chart.setNoDataText("暂无数据");
        chart.invalidate();
    }

    /**
     * Defaults are rebuilt on every call, so reload starts from fresh defaults rather than from
     * the previous merge. Each special table is removed from the DataSet's tables after it is
     * read, so later walks over mDataSet.getTables() see only series tables whose rows carry X值
     * and Y值.
     */
    private void setDataSet(DataSet dataSet) {
        mDataSet = dataSet;

        initConfTable();
        DataTable dtConf = mDataSet.getTables().get("配置");
        if (dtConf != null) {
            mDataSet.getTables().remove(dtConf);
            mergeConfTable(dtConf);
        }
        initColorTable();
        DataTable dtColor = mDataSet.getTables().get("颜色");
        if (dtColor != null) {
            mDataSet.getTables().remove(dtColor);
            mergeColorTable(dtColor);
        }
        // Unlike the other two tables, labels are used as given with no defaults; when the table
        // is absent, labelTable is null.
        labelTable = mDataSet.getTables().get("标签");
        if (labelTable != null) {
            mDataSet.getTables().remove(labelTable);
        }
    }

    /**
     * Seven default colors in a fixed order; series beyond the supplied colors take colors from
     * these rows.
     */
    private void initColorTable() {
        colorTable = new DataTable("颜色");
        colorTable.getColumns().add(colorTable.newColumn("色值"));

        DataRow colorTemp = colorTable.newRow();
        colorTemp.setValue("色值", "#fcb157");
        colorTable.getRows().add(colorTemp);
        DataRow colorTemp1 = colorTable.newRow();
        colorTemp1.setValue("色值", "#009be1");
        colorTable.getRows().add(colorTemp1);
        DataRow colorTemp2 = colorTable.newRow();
        colorTemp2.setValue("色值", "#a9db62");
        colorTable.getRows().add(colorTemp2);
        DataRow colorTemp3 = colorTable.newRow();
        colorTemp3.setValue("色值", "#dbdbdb");
        colorTable.getRows().add(colorTemp3);
        DataRow colorTemp4 = colorTable.newRow();
        colorTemp4.setValue("色值", "#ff2d70");
        colorTable.getRows().add(colorTemp4);
        DataRow colorTemp5 = colorTable.newRow();
        colorTemp5.setValue("色值", "#49b0c3");
        colorTable.getRows().add(colorTemp5);
        DataRow colorTemp6 = colorTable.newRow();
        colorTemp6.setValue("色值", "#809940");
        colorTable.getRows().add(colorTemp6);
    }

    /**
     * The supplied rows are added before the default rows, so among the rows this method adds,
     * supplied colors take the lower series indexes.
     */
    private void mergeColorTable(DataTable ctable) {
        DataTable newColorTable = colorTable.clone();

        for (DataRow dr : ctable.getRows()
                ) {
            newColorTable.getRows().add(dr);
        }
        for (DataRow dr : colorTable.getRows()
                ) {
            newColorTable.getRows().add(dr);
        }

        colorTable = newColorTable;
    }

    /**
     * The two key/value columns must exist before initConfTableData fills rows, since each row
     * comes from newRow on this table.
     */
    private void initConfTable() {
        confTable = new DataTable("配置");
        confTable.getColumns().add(confTable.newColumn("键名"));
        confTable.getColumns().add(confTable.newColumn("键值"));

        initConfTableData();
    }

    /**
     * One new DataRow for every key, so each default setting is kept.
     */
    protected void initConfTableData() {
        // All values are strings: an empty width or height means no fixed size, and switches use
        // "1" for on.
        DataRow row = confTable.newRow();

        row.setValue("键名", "width");
        row.setValue("键值", "");
        confTable.getRows().add(row);
        row = confTable.newRow();
        row.setValue("键名", "height");
        row.setValue("键值", "");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "showLegend"); //是否显示图例
        row.setValue("键值", "1");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "showName"); //是否显示数据名称
        row.setValue("键值", "1");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "textColor"); //文字的颜色
        row.setValue("键值", "#3e3e3e");
        confTable.getRows().add(row);
        row = confTable.newRow();
        row.setValue("键名", "circleRadius"); //折线的点尺寸
        row.setValue("键值", "2.5");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "drawGridBackground"); //背景网格虚线
        row.setValue("键值", "0");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "spaceTop");   //图表与顶部的空间
        row.setValue("键值", "30");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "pinchZoom"); //拖动
        row.setValue("键值", "1");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "drawInsideLegend");     //是否显示文字在图表的内部
        row.setValue("键值", "1");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "legendTextSize");     //文字大小
        row.setValue("键值", "12");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "showAxisRight");     //是否显示右侧Y坐标
        row.setValue("键值", "1");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "showAxisLeft");     //是否显示左侧Y坐标
        row.setValue("键值", "0");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "animateX");         //x动画
        row.setValue("键值", "3000");
        confTable.getRows().add(row);

        row = confTable.newRow();
        row.setValue("键名", "animateY");         //y动画
        row.setValue("键值", "3000");
        confTable.getRows().add(row);
    }

    /**
     * Walks the default rows and, for each key, adds the supplied row when its value differs or
     * the default row when it matches. Only keys defined by initConfTableData carry over, so a
     * supplied key outside that set is not copied. A key supplied twice adds one row per match,
     * and getConf then reads the first.
     */
    private void mergeConfTable(DataTable ctable) {
        DataTable newConfTable = confTable.clone();

        for (DataRow dr : confTable.getRows()
                ) {
            boolean blSame = false;
            String keyName = dr.getValue("键名").toString();
            String keyValue = dr.getValue("键值").toString();
            for (DataRow ctDr : ctable.getRows()
                    ) {
                // The default key String is compared with the supplied cell using equals, so a
                // supplied key that is not a String never matches.
                if (keyName.equals(ctDr.getValue("键名"))) {
                    if (keyValue.equals(ctDr.getValue("键值"))) {
                        newConfTable.getRows().add(dr);
                    } else {
                        newConfTable.getRows().add(ctDr);
                    }
                    blSame = true;
                }
            }
            if (!blSame) newConfTable.getRows().add(dr);
        }

        confTable = newConfTable;
    }


    /**
     * Only re-splits the DataSet and leaves chart untouched; the view shows new data only after it
     * is built again.
     */
    @Override
    public void reload(DataSet dataSet) {
        setDataSet(dataSet);
    }

    /**
     * A linear search that returns the first matching value, or an empty string when the key is
     * absent; the typed getters below treat empty as meaning "use the default".
     */
    private String getConf(String name) {
        String value = "";

        for (DataRow dr : confTable.getRows()
                ) {
            if (name.equals(dr.getValue("键名"))) {
                value = dr.getValue("键值").toString();
                break;
            }
        }

        return value;
    }

    /**
     * Accepts what Color.parseColor accepts, such as "#3e3e3e"; a bad string is logged at debug
     * level and the default is returned.
     */
    protected int getConfColor(String name, int defaultColor) {
        int color = defaultColor;
        String strColor = getConf(name);
        try {
            if (!"".equals(strColor)) color = Color.parseColor(strColor);
        } catch (Exception ex) {
            Log.d("color 转换出错", strColor);
        }

        return color;
    }

    /**
     * Only the exact string "1" turns a setting on; any other value, including "0", leaves
     * defaultValue, so "0" can switch a setting off only when the default is false.
     */
    protected boolean getConfBool(String name, boolean defaultValue) {
        boolean result = defaultValue;
        String strValue = getConf(name);
        if ("1".equals(strValue)) result = true;

        return result;
    }

    /**
     * For example, "3000" gives 3000, while "2.5" fails Integer.parseInt, is logged, and yields
     * defaultValue.
     */
    protected int getConfInt(String name, int defaultValue) {
        int value = defaultValue;
        String strValue = getConf(name);
        try {
            if (!"".equals(strValue)) value = Integer.parseInt(strValue);
        } catch (Exception ex) {
            Log.d("int 转换出错", strValue);
        }

        return value;
    }

    /**
     * Empty means absent here, so a setting cannot be forced to the empty string.
     */
    protected String getConfString(String name, String defaultValue) {
        String strValue = getConf(name);

        return "".equals(strValue) ? defaultValue : strValue;
    }

    protected float getConfFloat(String name, float defaultValue) {
        String strValue = getConf(name);
        float value = defaultValue;
        try {
            if (!"".equals(strValue)) value = Float.parseFloat(strValue);
        } catch (Exception ex) {
            Log.d("float 转换出错", strValue);
        }

        return value;
    }

    /**
     * 根据色值表获取颜色
     *
     * @param index        索引
     * @param defaultColor 色值为空或无法解析时默认的颜色
     * @return 颜色值
     */
    protected int getColor(int index, int defaultColor) {
        int result = defaultColor;
        // The row index equals the series index passed by the subclass; the cell is read with
        // toString, so a null cell throws here instead of falling back to defaultColor.
        String strColor = colorTable.getRows().getAt(index).getValue("色值").toString();
        try {
            if (!"".equals(strColor)) result = Color.parseColor(strColor);
        } catch (Exception ex) {
            Log.d("color 转换出错", strColor);
        }

        return result;
    }

    /**
     * Returns {max, min} over every series row. Both start at 0, so the range always includes 0: Y
     * values 5 and 8 give {8, 0}, and -3 and 4 give {4, -3}. A non-numeric Y值 throws
     * NumberFormatException, which is not caught.
     */
    protected float[] getYExtremeValue() {
        float yMax = 0;
        float yMin = 0;

        for (DataTable dt : mDataSet.getTables()
                ) {
            for (DataRow dr : dt.getRows()
                    ) {
                float yValue = Float.parseFloat(dr.getValue("Y值").toString());
                if (yMax < yValue) yMax = yValue;
                if (yMin > yValue) yMin = yValue;
            }
        }

        float[] result = {yMax, yMin};

        return result;
    }

    /**
     * The same scan over X值, also seeded with 0, so X values 1 to 5 give a minimum of 0, not 1.
     */
    protected float[] getXExtremeValue() {
        float xMax = 0;
        float xMin = 0;

        for (DataTable dt : mDataSet.getTables()
                ) {
            for (DataRow dr : dt.getRows()
                    ) {
                float xValue = Float.parseFloat(dr.getValue("X值").toString());
                if (xMax < xValue) xMax = xValue;
                if (xMin > xValue) xMin = xValue;
            }
        }

        float[] result = {xMax, xMin};

        return result;
    }

    /**
     * Builds axis labels from the 标签 table. The axis value is cast to int, which truncates (2.7
     * becomes 2), and is then matched against each label row's X值. The first match's 标签 is shown;
     * otherwise the integer itself is shown. As an inner class it reads the current labelTable on
     * every call, so a reload changes the labels it returns.
     */
    class SealineXAxisValueFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            int intValue = (int) value;
            if (labelTable == null) return String.valueOf(intValue);

            for (DataRow dr : labelTable.getRows()
                    ) {
                // Each lookup parses the X值 of each label row as an int until one matches, so a
                // row with a non-integer X值 throws once the loop reaches it.
                if (intValue == Integer.parseInt(dr.getValue("X值").toString())) {
                    return dr.getValue("标签").toString();
                }
            }

            return String.valueOf(intValue);
        }
    }
}
