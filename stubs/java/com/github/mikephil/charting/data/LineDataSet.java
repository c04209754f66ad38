// Stand-in for MPAndroidChart's LineDataSet: the entries of one line, its label and colour; other styling is ignored.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private float lineWidth = 1f;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public List<Entry> getYVals() {
        return yVals;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleSize(float size) {
    }

    public void setCircleColor(int color) {
    }

    public void setDrawCircles(boolean enabled) {
    }

    /**
     * Ignored: lines are always straight segments, unlike MPAndroidChart's cubic curves.
     */
    public void setDrawCubic(boolean enabled) {
    }

    public void setHighLightColor(int color) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setValueTextColor(int color) {
    }

    public void setValueTextSize(float size) {
    }
}
