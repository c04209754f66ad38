/*
 * Shows menu rows, each an icon and a title, in a RecyclerView and reports taps to one optional
 * listener. setData supplies two lists that are matched by index. The title list alone sets the
 * row count, so the icon list must be at least as long. onCreateViewHolder inflates a row and
 * caches its two views in a ManagerHolder, and onBindViewHolder fills them and attaches the click
 * handler.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class ManagerItemAdapter extends RecyclerView.Adapter<ManagerItemAdapter.ManagerHolder> {
    Context context;
    List<String> titleData = new ArrayList<>();
    List<Integer> iconData = new ArrayList<>();
    public ManagerItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps both lists by reference and does not notify the RecyclerView itself.
     */
    public void setData(List<String> titleData,List<Integer> iconData){
        this.titleData = titleData;
        this.iconData = iconData;
    }
    @Override
    public ManagerItemAdapter.ManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_manager_item,null);
        ManagerHolder holder = new ManagerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ManagerItemAdapter.ManagerHolder holder, final int position) {
        holder.managerTitle.setText(titleData.get(position));
        holder.managerIcon.setImageResource(iconData.get(position));
        // A new click listener is set on every bind. If no listener is set when the row is tapped,
        // the tap does nothing. The position reported is the one captured at bind time, so a row
        // bound at 2 reports 2.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return titleData.size();
    }

    class ManagerHolder extends RecyclerView.ViewHolder {
        ImageView managerIcon;
        TextView managerTitle;
        public ManagerHolder(View itemView) {
            super(itemView);
            managerIcon = (ImageView) itemView.findViewById(R.id.manager_icon);
            managerTitle = (TextView) itemView.findViewById(R.id.manager_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
