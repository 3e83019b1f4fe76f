// Stand-in for MPAndroidChart's Utils: dp to pixel with the display density given to init.
package com.github.mikephil.charting.utils;

import android.content.Context;

public abstract class Utils {
    private static float sDensity = 1f;

    public static void init(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static float convertDpToPixel(float dp) {
        return dp * sDensity;
    }
}
