/*
 * Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting, JitPack only): a y axis, its range
 * (fixed by setAxisMin/MaxValue, otherwise taken from the data) and how many labels it shows.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private boolean startAtZero = true;
    private Float axisMin;
    private Float axisMax;
    private int labelCount = 6;

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public boolean isStartAtZeroEnabled() {
        return startAtZero;
    }

    public void setAxisMinValue(float min) {
        axisMin = min;
    }

    public Float getAxisMinValue() {
        return axisMin;
    }

    public void setAxisMaxValue(float max) {
        axisMax = max;
    }

    public Float getAxisMaxValue() {
        return axisMax;
    }

    public void setLabelCount(int count, boolean force) {
        // The force argument is ignored, and the chart always draws exactly this many evenly
        // spaced labels; MPAndroidChart does that only when force is true and otherwise rounds to
        // readable steps.
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }
}
