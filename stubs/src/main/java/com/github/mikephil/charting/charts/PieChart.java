// Stand-in for MPAndroidChart's PieChart: draws the data set's entries as slices in its colours.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

public class PieChart extends Chart<PieData> {
    private boolean mDrawEntryLabels = true;
    private int mEntryLabelColor = Color.WHITE;

    public PieChart(Context context) {
        super(context);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSetByIndex(0);
        float total = 0;
        for (int j = 0; j < set.getEntryCount(); j++) total += set.getEntryForIndex(j).getY();
        if (total <= 0) return;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.9f;
        RectF oval = new RectF(cx - r, cy - r, cx + r, cy + r);
        float angle = -90;
        for (int j = 0; j < set.getEntryCount(); j++) {
            PieEntry e = set.getEntryForIndex(j);
            float sweep = e.getY() / total * 360;
            mPaint.setColor(set.getColor(j));
            // Slices are drawn whole, without the centre hole the library draws by default.
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            if (mDrawEntryLabels) {
                double mid = Math.toRadians(angle + sweep / 2);
                mPaint.setColor(mEntryLabelColor);
                canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * r * 0.6f,
                        cy + (float) Math.sin(mid) * r * 0.6f, mPaint);
            }
            angle += sweep;
        }
    }
}
