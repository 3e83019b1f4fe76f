// Stand-in for MPAndroidChart's BarData: the bar data sets and their bar width.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.85f;

    /** Every element is a BarDataSet, the stand-in's only IBarDataSet. */
    public BarData(List<IBarDataSet> dataSets) {
        // Other IBarDataSet types throw ClassCastException, unlike MPAndroidChart.
        for (IBarDataSet set : dataSets) mDataSets.add((BarDataSet) set);
    }

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** One group: every data set's bar and bar space, plus the group space. */
    public float getGroupWidth(float groupSpace, float barSpace) {
        return getDataSetCount() * (mBarWidth + barSpace) + groupSpace;
    }
}
