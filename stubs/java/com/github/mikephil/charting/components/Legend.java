// Stand-in for MPAndroidChart's Legend: takes the settings the charts make; the plain renderer ignores them.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public void setTextSize(float size) {
    }

    public void setFormSize(float size) {
    }

    public void setForm(LegendForm form) {
    }
}
