// Stand-in for MPAndroidChart's PieEntry: one slice, its value held as y.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String mLabel;

    public PieEntry(float value, String label) {
        super(0, value);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
