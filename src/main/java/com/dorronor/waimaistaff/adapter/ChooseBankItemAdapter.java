/*
 * Backs a list with one TextView per Items row, showing the row's title. setData swaps the whole
 * list and refreshes, and getView reuses the recycled row when there is one.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.waimaistaff.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * The bank names of the bank chooser list.
 */
public class ChooseBankItemAdapter extends BaseAdapter {
    private final Context context;
    private List<Items> data = new ArrayList<>();

    public ChooseBankItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
        // A null list becomes empty, so getCount and getView never see null.
        this.data = data == null ? new ArrayList<Items>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = (TextView) convertView;
        if (text == null) {
            text = new TextView(context);
            // 12dp converted to pixels: on a density-2 screen that is 24 px, and the int cast
            // drops any fraction.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(15);
        }
        text.setText(data.get(position).title);
        return text;
    }
}
