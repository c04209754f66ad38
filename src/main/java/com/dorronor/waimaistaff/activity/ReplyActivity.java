/*
 * Shows one customer comment and lets staff post a reply to it. initView sets the layout and binds
 * the views, and it has to run before initData, which uses them. initData reads the comment id
 * from the intent, fetches the comment detail and fills in the reviewer's name, text, rating,
 * time, round avatar and photo grid; tapping a photo opens LookImageActivity at that position. The
 * confirm button checks the typed text and posts it. On success the activity returns RESULT_OK,
 * posts the same message on the EventBus under the tag "reply_ok", and closes. Both requests run
 * asynchronously through Retrofit callbacks that also handle server errors and network failures.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.OrderDetailPicAdapter;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GlideCircleTransform;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReplyActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.reply_content)
    EditText replyContentEt;
    @BindView(R.id.confirm_reply)
    TextView confirmReply;
    /**
     * Starts empty but is overwritten in initData by the intent extra, which is null when the
     * extra is absent.
     */
    String comment_id = "";
    String replyContent = "";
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

    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;

    @BindView(R.id.comment_pics)
    GridViewForScrollView commentPics;
    /**
     * Feeds the photo grid; it is empty until the detail request returns a non-empty photo list.
     */
    OrderDetailPicAdapter picAdapter;


    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.回复);
        comment_id = getIntent().getStringExtra("comment_id");
        // The request is sent before the adapter exists, but Retrofit on Android runs the callback
        // on the main thread after initData returns, so picAdapter is set by then.
        requestCommentDetail("staff/comment/detail", comment_id);

        picAdapter = new OrderDetailPicAdapter(this);
        commentPics.setAdapter(picAdapter);
        commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReplyActivity.this, LookImageActivity.class);
                Bundle bundle = new Bundle();
                // The whole photo list from the loaded comment is passed, together with the tapped
                // position under "page", so the viewer opens on that picture and can page through
                // the rest.
                bundle.putStringArrayList("pics",data.photos);
                intent.putExtras(bundle);
                intent.putExtra("page",position);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.title_back, R.id.confirm_reply})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.confirm_reply:
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                replyContent = replyContentEt.getText().toString().trim();
                if(TextUtils.isEmpty(replyContent)){
                    SnackUtils.show(confirmReply, getString(R.string.回复内容不能为空), confirmReply);
                    return;
                }
                requestReply("staff/comment/reply", comment_id, replyContent);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the comment detail once the detail request succeeds; the photo click handler reads its
     * photo list.
     */
    Data data ;
    /**
     * The comment id is wrapped in a JSON object, and its string form is sent as the request body.
     */
    private void requestCommentDetail(String url, String comment_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("comment_id", comment_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url,params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse result = response.body();

                    // The loading indicator is hidden before the error code is checked, so it
                    // disappears on success and on a server error alike.
                    progressWheel.setVisibility(View.GONE);
                    // An error value of "0" means success; any other value shows the server's
                    // message instead.
                    if (result.error.equals("0")) {
                        data = result.data;
                        evaluationName.setText(result.data.member_name);
                        evaluationContent.setText(result.data.content);
                        // The score string becomes the rating bar's progress, so "4" gives
                        // progress 4; a non-numeric score throws here and is caught below.
                        evaluationStar.setProgress(Integer.parseInt(result.data.score));
                        evaluationTime.setText(Utils.convertDate(result.data.dateline,"yyyy-MM-dd HH:mm"));
                        Glide.with(ReplyActivity.this).load("" + result.data.member_face).transform(new GlideCircleTransform(ReplyActivity.this)).into(evaluationHead);
                        // With an empty photo list the grid is hidden and the adapter keeps no
                        // data.
                        if(result.data.photos.size()==0){
                            commentPics.setVisibility(View.GONE);
                        }else {
                            picAdapter.setData(result.data.photos);
                        }
                    }
                    else {
                        SnackUtils.show(confirmReply, result.message, confirmReply);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                progressWheel.setVisibility(View.GONE);
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
            }
        });
    }

    /**
     * Sends the trimmed reply text for the current comment; the button is disabled until the call
     * ends.
     */
    private void requestReply(String url, String comment_id, final String replyContent) {
        JSONObject params = new JSONObject();
        try {
            params.put("comment_id", comment_id);
            params.put("reply", replyContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No second reply is sent while this one is on its way.
        confirmReply.setEnabled(false);
        HttpUtils.requestData(url,params.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // The button is re-enabled before the body is handled, so it works again after a
                // server error or a thrown exception.
                confirmReply.setEnabled(true);
                try {
                    StaffResponse result = response.body();
                    if (result.error.equals("0")) {
                        // The caller receives the success message under "type" in the result
                        // intent.
                        Intent i = new Intent();
                        i.putExtra("type", getString(R.string.回复评论成功));
                        setResult(RESULT_OK, i);
                        // Other screens subscribed to "reply_ok" are told about the reply even
                        // when they did not start this activity for a result.
                        EventBus.getDefault().post(getString(R.string.回复评论成功), "reply_ok");
                        finish();
                    } else {
                        SnackUtils.show(confirmReply, result.message, confirmReply);
                    }
                }catch (Exception e){
                    ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // The button is enabled again so the user can retry after a network failure.
                confirmReply.setEnabled(true);
                SnackUtils.show(confirmReply, getString(R.string.网络出了点小问题), confirmReply);
                }

        });
    }
}
