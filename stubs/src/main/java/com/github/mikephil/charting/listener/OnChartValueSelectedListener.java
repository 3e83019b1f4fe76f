// Stand-in for MPAndroidChart's OnChartValueSelectedListener: stored by the chart; the stand-in reports no selections.
package com.github.mikephil.charting.listener;

/**
 * MPAndroidChart's declares onValueSelected and onNothingSelected.
 */
public interface OnChartValueSelectedListener {
}
