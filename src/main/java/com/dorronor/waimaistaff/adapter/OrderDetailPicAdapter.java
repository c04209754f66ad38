/*
 * Feeds a grid with one square ImageView per string in the list and loads each with Glide; setData
 * replaces the list and refreshes the grid.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Photo thumbnails of an order or a comment, for a GridView.
 */
public class OrderDetailPicAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<String> data = new ArrayList<>();

    public OrderDetailPicAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<String> data) {
        // Null becomes an empty list, so the grid shows nothing instead of failing.
        this.data = data == null ? new ArrayList<String>() : data;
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
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // 80dp in pixels, e.g. 240 px at density 3; AbsListView params are the layout type a
            // GridView child needs.
            int size = (int) (80 * context.getResources().getDisplayMetrics().density);
            image = new ImageView(context);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Runs for new and recycled views alike, so a reused cell gets the new position's image.
        Glide.with(context).load(data.get(position)).centerCrop().into(image);
        return image;
    }
}
