/*
 * Lists customer comments. Each row shows avatar, name, time, star score, text, an optional
 * picture grid, and either the shop's reply or a reply button. getView reuses rows through a
 * ViewHolder kept in the view's tag, so every branch sets visibility both ways for recycled rows.
 * Tapping a picture opens LookImageActivity at that picture, and tapping reply opens ReplyActivity
 * with the comment's id.
 */
package com.dorronor.waimaistaff.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.activity.LookImageActivity;
import com.dorronor.waimaistaff.activity.ReplyActivity;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GlideCircleTransform;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class CommentItemAdapter extends BaseAdapter {
    List<Items> data = new ArrayList<>();
    Context context;

    public CommentItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and redraws. Later changes to that list show only
     * after another notify.
     */
    public void setData(List<Items> data) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder h;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
            h = new ViewHolder(convertView);
            convertView.setTag(h);
        } else {
            h = (ViewHolder) convertView.getTag();
        }
        // Keeping the grid unfocusable leaves row clicks with the list, so the grid does not take
        // them.
        h.commentPics.setFocusable(false);
        final Items subData = data.get(position);
        if (subData.photos.size() == 0) {
            h.commentPics.setVisibility(View.GONE);
        } else {
            // A fresh picture adapter is built on every bind, so a recycled row never shows the
            // previous comment's pictures.
            OrderDetailPicAdapter mPicAdapter;
            mPicAdapter = new OrderDetailPicAdapter(context);
            h.commentPics.setVisibility(View.VISIBLE);
            mPicAdapter.setData(subData.photos);
            h.commentPics.setAdapter(mPicAdapter);
            h.commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // This position is the picture's index in the grid and shadows the row
                    // position. It becomes the "page" extra alongside the full "pics" list, so
                    // tapping the second picture sends page 1.
                    Intent intent = new Intent(context,LookImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("pics", subData.photos);
                    intent.putExtras(bundle);
                    intent.putExtra("page",position);
                    context.startActivity(intent);
                }
            });
        }
        // An empty or null reply shows the reply button. Otherwise the reply text and its time,
        // formatted as yyyy-MM-dd HH:mm, take its place.
        if (TextUtils.isEmpty(subData.reply)){
            h.replyLayout.setVisibility(View.GONE);
            h.replyBtnLayout.setVisibility(View.VISIBLE);

        }else {
            h.replyLayout.setVisibility(View.VISIBLE);
            h.replyBtnLayout.setVisibility(View.GONE);
            h.replyContent.setText(subData.reply);
            h.replyTime.setText(Utils.convertDate(subData.reply_time,"yyyy-MM-dd HH:mm"));
        }

        h.evaluationContent.setText(subData.content);
        // Concatenating with "" turns a null member_face into the text "null" rather than passing
        // null to Glide.
        Glide.with(context).load("" + subData.member_face).transform(new GlideCircleTransform(context)).into(h.evaluationHead);
        h.evaluationName.setText(subData.member_name);
        // score must be an integer string. Integer.parseInt throws NumberFormatException for
        // anything else, such as "4.5".
        h.evaluationStar.setProgress(Integer.parseInt(subData.score));
        h.evaluationTime.setText("("+Utils.convertDate(subData.dateline,"yyyy-MM-dd HH:mm")+")");
        h.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ReplyActivity.class);
                // The comment id is read from data when the button is tapped, so it follows
                // whatever list setData last installed at that position.
                intent.putExtra("comment_id",data.get(position).comment_id);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.evaluation_head)
        ImageView evaluationHead;
        @BindView(R.id.evaluation_name)
        TextView evaluationName;
        @BindView(R.id.evaluation_time)
        TextView evaluationTime;
        @BindView(R.id.evaluation_content)
        TextView evaluationContent;
        @BindView(R.id.evaluation_star)
        RatingBar evaluationStar;
        @BindView(R.id.evaluation_layout)
        RelativeLayout evaluationLayout;
        @BindView(R.id.comment_pics)
        GridViewForScrollView commentPics;
        @BindView(R.id.reply_content)
        TextView replyContent;
        @BindView(R.id.reply_time)
        TextView replyTime;
        @BindView(R.id.reply_layout)
        LinearLayout replyLayout;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.reply_btn_layout)
        RelativeLayout replyBtnLayout;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
