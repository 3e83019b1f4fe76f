// Stand-in for MPAndroidChart's Chart: a View that holds its data and settings and draws them plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

/**
 * Settings are stored only: nothing is animated, touched or laid out around axes and legend.
 * getData() gives back what the chart holds.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Extremes of all entries, y always taking in 0; set by onDraw before drawData.
    protected float mXMin, mXMax, mYMin, mYMax;
    /**
     * Empty by default, so nothing shows; MPAndroidChart starts with "No chart data available.".
     */
    private String mNoDataText = "";
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private OnChartValueSelectedListener mListener;
    private boolean mTouchEnabled = true;
    private int mAnimateX, mAnimateY;

    public Chart(Context context) {
        super(context);
        mPaint.setTextSize(Utils.convertDpToPixel(12f));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimateX = durationMillisX;
        mAnimateY = durationMillisY;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null || mData.getDataSetCount() == 0) {
            mPaint.setColor(Color.GRAY);
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = 0;
        mYMax = 0;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            DataSet<?> set = mData.getDataSetByIndex(i);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        // The description is never drawn, unlike MPAndroidChart, which draws its text in a corner.
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** x of the data in pixels, mXMin at the left edge and mXMax at the right */
    protected float px(float x) {
        return (x - mXMin) / Math.max(mXMax - mXMin, 1e-6f) * getWidth();
    }

    /** y of the data in pixels, mYMin at the bottom and mYMax at the top */
    protected float py(float y) {
        return getHeight() - (y - mYMin) / Math.max(mYMax - mYMin, 1e-6f) * getHeight();
    }
}
