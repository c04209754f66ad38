/*
 * Fills a ListView with withdrawal-style rows from a list of Items, each showing a status, a time,
 * account info and an amount. Row views are recycled through a ButterKnife-bound ViewHolder kept
 * in the tag. getView picks the status text and colors from the status string: "0" is black, "1"
 * is green, and any other value is gray with the reject reason shown. setData swaps in the
 * caller's list and redraws.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TiXianDetailItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data = new ArrayList<>();

    public TiXianDetailItemAdapter(Context context) {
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
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tixian_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each item needs a non-null status, since equals is called on it below.
        String status = data.get(position).status;
        // Recycled rows may still show a previous rejection reason
        holder.rejectReason.setVisibility(View.GONE);
        if (status.equals("0")){
            holder.tixianStatus.setText(R.string.提现待审中);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.black));
            // In all three branches the time text takes the same color as the status text.
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.black));
        }else if (status.equals("1")){
            holder.tixianStatus.setText(R.string.提现成功);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.green));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            holder.tixianStatus.setText(R.string.提现被拒绝);
            holder.tixianStatus.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.tixianTime.setTextColor(context.getResources().getColor(R.color.gGray));
            holder.rejectReason.setVisibility(View.VISIBLE);
            holder.rejectReason.setText(context.getResources().getString(R.string.原因) +"(" + data.get(position).reason + ")");
        }
        // The time is formatted to the minute and wrapped in parentheses.
        holder.tixianTime.setText("(" + Utils.convertDate(data.get(position).dateline, "yyyy-MM-dd HH:mm")+")");
        holder.accountInfo.setText(data.get(position).account_info);
        // A minus sign is prefixed to the stored money string as given, with no number parsing.
        // For example, "50.00" shows as "-50.00".
        holder.tixianMoney.setText("-" + data.get(position).money);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tixian_status)
        TextView tixianStatus;
        @BindView(R.id.reject_reason)
        TextView rejectReason;
        @BindView(R.id.tixian_time)
        TextView tixianTime;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.account_info)
        TextView accountInfo;
        @BindView(R.id.tixian_money)
        TextView tixianMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
