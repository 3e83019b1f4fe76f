// Stand-in for MPAndroidChart's BarChart: draws every data set's bars in the set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/**
 * Unlike the library, grouping here goes ahead with fewer than two data sets instead of throwing.
 */
public class BarChart extends Chart<BarData> {
    private boolean mHighlightFullBar;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarData getBarData() {
        return mData;
    }

    /**
     * Puts the j-th entry of every data set side by side in the j-th group, the groups
     * getGroupWidth wide and starting at fromX.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        float groupWidth = mData.getGroupWidth(groupSpace, barSpace);
        float step = mData.getBarWidth() + barSpace;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                set.getEntryForIndex(j).setX(fromX + j * groupWidth + groupSpace / 2 + i * step + step / 2);
            }
        }
        invalidate();
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        mXMin -= half;
        mXMax += half;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            BarDataSet set = mData.getDataSetByIndex(i);
            // Only the set's first colour is used; the library colours each bar from the set's
            // colour list.
            mPaint.setColor(set.getColor(0));
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                canvas.drawRect(px(e.getX() - half), py(Math.max(e.getY(), 0)),
                        px(e.getX() + half), py(Math.min(e.getY(), 0)), mPaint);
            }
        }
    }
}
