// Stand-in for MPAndroidChart's LargeValueFormatter: 1500 -> "1.5k", 2000000 -> "2m", 3e9 -> "3b".
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IAxisValueFormatter {
    /**
     * Stops at b; the library goes on to t for trillions.
     */
    private static final String[] SUFFIX = {"", "k", "m", "b"};

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int i = 0;
        while (Math.abs(value) >= 1000 && i < SUFFIX.length - 1) {
            value /= 1000;
            i++;
        }
        return new DecimalFormat("0.#").format(value) + SUFFIX[i];
    }
}
