// Stand-in for MPAndroidChart's XAxis: the x axis settings, stored only.
package com.github.mikephil.charting.components;

/**
 * No x axis, labels or grid lines are drawn here.
 */
public class XAxis extends AxisBase {
    public enum XAxisPosition { BOTTOM }

    private XAxisPosition mPosition;
    private float mGranularity;
    private boolean mDrawAxisLine = true;
    private boolean mCenterAxisLabels;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }
}
