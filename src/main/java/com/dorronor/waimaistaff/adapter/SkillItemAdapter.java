package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for skill tags. A selected tag uses verify_ok_bg, white text and a visible close icon,
 * and an unselected one uses enter_edit_bg and gray text.
 */
public class SkillItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();
    public SkillItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * -1 means no tag has been tapped yet. Only while it is -1 are the is_selected flags from data
     * applied. After any setPosition call they are ignored for every row.
     */
    private int position = -1;
    /**
     * Marks which row to flip and redraws the whole list.
     */
    public void setPosition(int position){
        this.position = position;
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

        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_skill_item,null);
            holder = new ViewHolder();
            holder.skill = (TextView) convertView.findViewById(R.id.skill_item_text);
            holder.skillClose = (ImageView) convertView.findViewById(R.id.skill_close);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.skill.setText(data.get(position).title);
        String is_selected = data.get(position).is_selected;
        // A null or empty is_selected leaves the row as the view currently shows it.
        if (!TextUtils.isEmpty(is_selected)){
            if (is_selected.equals("1") && this.position == -1){
                holder.skill.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.verify_ok_bg));
                holder.skillClose.setVisibility(View.VISIBLE);
                holder.skill.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        // The flip reads the close icon's current visibility. A tag showing the icon becomes
        // unselected, and one without it becomes selected.
        if (this.position == position){
            if (holder.skillClose.getVisibility() == View.VISIBLE){
                holder.skill.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enter_edit_bg));
                holder.skillClose.setVisibility(View.GONE);
                holder.skill.setTextColor(context.getResources().getColor(R.color.gray));
            }else {
                holder.skill.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.verify_ok_bg));
                holder.skillClose.setVisibility(View.VISIBLE);
                holder.skill.setTextColor(context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView skill;
        ImageView skillClose;
    }
}
