/*
 * Stand-in for MPAndroidChart 2.1.x (com.github.mikephil.charting, JitPack only): what both axes have,
 * whether they are drawn and whether their grid lines are.
 */
package com.github.mikephil.charting.components;

public class AxisBase {

    private boolean enabled = true;
    private boolean drawGridLines = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
