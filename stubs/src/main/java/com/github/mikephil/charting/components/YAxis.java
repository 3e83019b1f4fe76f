// Stand-in for MPAndroidChart's YAxis: a y axis's settings, stored only.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private boolean mEnabled = true;
    /**
     * MPAndroidChart's default is 10.
     */
    private float mSpaceTop;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setSpaceTop(float percent) {
        mSpaceTop = percent;
    }
}
