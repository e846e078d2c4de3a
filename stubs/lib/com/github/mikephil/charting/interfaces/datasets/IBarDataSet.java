package com.github.mikephil.charting.interfaces.datasets;

/** Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): a data set of bars. */
public interface IBarDataSet extends IDataSet {
}
