package com.github.mikephil.charting.utils;

/** Stand-in for MPAndroidChart 3.0.3 (com.github.PhilJay:MPAndroidChart, served only by JitPack): the chart's drawing area, handed to value formatters. */
public class ViewPortHandler {
}
