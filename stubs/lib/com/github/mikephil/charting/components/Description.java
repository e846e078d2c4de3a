package com.github.mikephil.charting.components;

/** Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): the chart's description text; the stand-in draws none. */
public class Description extends ComponentBase {
}
