package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): a vertical axis; the stand-in draws none (its bars start at zero). */
public class YAxis extends AxisBase {
}
