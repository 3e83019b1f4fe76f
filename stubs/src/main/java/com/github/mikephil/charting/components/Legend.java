// Stand-in for MPAndroidChart's Legend: the legend's settings, stored only.
package com.github.mikephil.charting.components;

/**
 * No legend is drawn here, whatever these settings, while the library draws one by default.
 */
public class Legend {
    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private boolean mEnabled = true;
    private LegendVerticalAlignment mVerticalAlignment;
    private LegendHorizontalAlignment mHorizontalAlignment;
    private LegendOrientation mOrientation;
    private boolean mDrawInside;
    private float mXOffset, mYOffset, mYEntrySpace, mTextSize;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        mVerticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        mHorizontalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        mOrientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        mDrawInside = drawInside;
    }

    public void setXOffset(float offset) {
        mXOffset = offset;
    }

    public void setYOffset(float offset) {
        mYOffset = offset;
    }

    public void setYEntrySpace(float space) {
        mYEntrySpace = space;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }
}
