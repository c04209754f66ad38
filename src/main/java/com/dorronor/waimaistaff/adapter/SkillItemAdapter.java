/*
 * Fills an AdapterView with skill tags from a list of Items. Each tag's look follows its
 * is_selected flag. "1" gives the selected background, white text and a visible close icon; any
 * other value gives the edit background, gray text and no icon. setPosition toggles one item's
 * flag in place, so the caller's Items objects change too. Row views are recycled through a
 * ViewHolder kept in the tag.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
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

public class SkillItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();
    public SkillItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference, so later setPosition calls write into those same Items
     * objects.
     */
    public void setData(List<Items> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Flips the row's is_selected flag and redraws the whole list.
     */
    public void setPosition(int position){
        // The position must be inside the list; data.get throws otherwise.
        Items item = data.get(position);
        // "1" becomes "0", and any other value, including null, becomes "1". For example, null
        // goes to "1" and then to "0".
        item.is_selected = "1".equals(item.is_selected) ? "0" : "1";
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
            // Child views are looked up only for a freshly inflated row. On reuse the holder from
            // the tag saves that lookup.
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
        // The row is drawn from its is_selected flag, which a tap flips; a recycled view is redrawn
        // either way. Only "1" is selected.
        if ("1".equals(is_selected)){
            holder.skill.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.verify_ok_bg));
            holder.skillClose.setVisibility(View.VISIBLE);
            holder.skill.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.skill.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enter_edit_bg));
            holder.skillClose.setVisibility(View.GONE);
            holder.skill.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    class ViewHolder{
        TextView skill;
        ImageView skillClose;
    }
}
