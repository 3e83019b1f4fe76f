// Stand-in for MPAndroidChart's LineChart: draws every data set as a line with dots in the set's colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends Chart<LineData> {
    private boolean mPinchZoom;

    public LineChart(Context context) {
        super(context);
    }

    /**
     * Stored only; nothing zooms here, while the library then scales both axes together on a
     * pinch.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            mPaint.setColor(set.getColor(0));
            Path path = new Path();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (j == 0) path.moveTo(px(e.getX()), py(e.getY()));
                else path.lineTo(px(e.getX()), py(e.getY()));
                canvas.drawCircle(px(e.getX()), py(e.getY()), Utils.convertDpToPixel(set.getCircleRadius()), mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
    }
}
