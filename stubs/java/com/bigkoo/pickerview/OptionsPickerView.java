// Replacement for Android-PickerView's OptionsPickerView: a dialog with two linked wheels (e.g. province and city).
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private boolean cyclic = true;
    private boolean cancelable = true;
    private int selected1;
    private int selected2;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items, boolean linkage) {
        items1 = options1Items;
        items2 = options2Items;
        selected1 = 0;
        selected2 = 0;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (items1 == null || items1.isEmpty()) {
            return;
        }
        final NumberPicker wheel1 = wheel(items1, selected1);
        final NumberPicker wheel2 = wheel(second(selected1), selected2);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(wheel2, second(newVal), 0);
            }
        });
        LinearLayout layout = new LinearLayout(context);
        LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layout.addView(wheel1, half);
        layout.addView(wheel2, new LinearLayout.LayoutParams(half));
        new AlertDialog.Builder(context).setView(layout).setCancelable(cancelable)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected1 = wheel1.getValue();
                        selected2 = wheel2.getValue();
                        if (listener != null) {
                            // The third index is always 0, because this stub has only two wheels.
                            listener.onOptionsSelect(selected1, selected2, 0);
                        }
                    }
                }).show();
    }

    private List<String> second(int index) {
        List<String> list = items2 == null || index >= items2.size() ? null : items2.get(index);
        return list == null || list.isEmpty() ? Collections.singletonList("") : list;
    }

    private NumberPicker wheel(List<String> items, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        fill(picker, items, value);
        return picker;
    }

    private void fill(NumberPicker picker, List<String> items, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(items.size() - 1);
        picker.setDisplayedValues(items.toArray(new String[0]));
        picker.setValue(Math.min(value, items.size() - 1));
        picker.setWrapSelectorWheel(cyclic);
    }
}
