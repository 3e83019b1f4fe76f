// Stand-in for MPAndroidChart's IBarDataSet: the element type of the list BarData is made from.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
