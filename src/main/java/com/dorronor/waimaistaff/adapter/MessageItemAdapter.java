/*
 * Fills a ListView with message rows from a list of Items, recycling row views through a
 * ViewHolder kept in each view's tag. Each row shows "title: content", a formatted time and a dot.
 * A read message (is_read "1") is drawn gray with the dot hidden. Any other value is drawn black
 * with styled text and the dot shown. setData swaps in the caller's list and redraws.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.StringFormatUtil;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MessageItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data){
        this.data = data;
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
        ViewHolder holder;
        // A row is inflated and given a holder only when no view is offered for reuse. A reused
        // view already carries the holder created on that first pass, so the lookups are skipped.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set text color, text and dot visibility, so a recycled row never keeps the
        // other state's look.
        if (data.get(position).is_read.equals("1")){
            holder.tip.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.tip.setText(data.get(position).title + ": " + data.get(position).content);
            holder.dot.setVisibility(View.GONE);
        }else {
            holder.tip.setTextColor(context.getResources().getColor(R.color.black));
            // StringFormatUtil receives the full text, the title and a fixed color, and its result
            // replaces plain text. For example, title "Notice" and content "Hi" produce the string
            // "Notice: Hi".
            StringFormatUtil stringFormat = new StringFormatUtil(context, data.get(position).title + ": " + data.get(position).content, data.get(position).title, Color.parseColor("#14b5fa")).fillColor();
            holder.tip.setText(stringFormat.getResult());
            holder.dot.setVisibility(View.VISIBLE);
        }
        // dateline is formatted by Utils.convertDate to the minute with the pattern shown.
        holder.tipTime.setText(Utils.convertDate(data.get(position).dateline,"yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.dot)
        ImageView dot;
        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.tip_time)
        TextView tipTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
