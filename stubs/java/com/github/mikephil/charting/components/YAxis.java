// Stand-in for MPAndroidChart's YAxis: takes the settings the charts make; the plain renderer ignores them.
package com.github.mikephil.charting.components;

public class YAxis {
    public enum AxisDependency {
        LEFT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setTextSize(float size) {
    }

    public void setLabelCount(int count, boolean force) {
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    /**
     * Ignored: the chart's top is always the highest value.
     */
    public void setAxisMaxValue(float max) {
    }
}
