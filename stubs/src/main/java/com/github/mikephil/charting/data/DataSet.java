// Stand-in for MPAndroidChart's DataSet: the entries of one series, its label and colours.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> mValues;
    private final String mLabel;
    /**
     * Grey by default; MPAndroidChart starts with light blue.
     */
    private List<Integer> mColors = Collections.singletonList(Color.GRAY);

    public DataSet(List<T> values, String label) {
        mValues = values;
        mLabel = label;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColors = Collections.singletonList(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    /** The colour of the index-th entry; the colours repeat when there are fewer. */
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }
}
