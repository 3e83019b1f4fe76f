// Stand-in for MPAndroidChart's Description: the chart's description text, stored only.
package com.github.mikephil.charting.components;

public class Description {
    /**
     * MPAndroidChart starts at "Description Label".
     */
    private String mText = "";
    private float mTextSize;

    public void setText(String text) {
        mText = text;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
