// Stand-in for MPAndroidChart's AxisBase: the settings both axes share, stored only.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public abstract class AxisBase {
    private IAxisValueFormatter mValueFormatter;
    private boolean mDrawGridLines = true;
    private float mAxisMinimum = Float.NaN, mAxisMaximum = Float.NaN;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    /**
     * Never applied; drawing still scales to the entries' own range.
     */
    public void setAxisMinimum(float min) {
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mAxisMaximum = max;
    }
}
