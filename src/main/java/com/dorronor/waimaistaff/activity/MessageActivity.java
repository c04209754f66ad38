/*
 * Shows the staff member's messages, loaded page by page from "staff/mesg/items", with
 * pull-to-refresh, paging when the list is scrolled to its end, and marking messages as read.
 * resetData and the scroll listener both go through requestMessage. That method appends each
 * page's items to the shared data list and hands the whole list to the adapter. The page,
 * isRefreshing and data fields are the state these paths share. Tapping an unread row, or tapping
 * the title's right view to cover all unread rows, posts to "staff/mesg/read", and on success the
 * list reloads from page one.
 */
package com.dorronor.waimaistaff.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.MessageItemAdapter;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.message_list)
    ListView messageList;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.no_message)
    LinearLayout noMessage;

    /**
     * Number of the last page requested. It starts at 1 and resetData sets it back to 1.
     */
    int page = 1;
    MessageItemAdapter adapter;
    /**
     * Accumulates items across pages in arrival order. The row click handler reads data.get(i), so
     * it assumes the rows follow this list's order.
     */
    List<Items> data = new ArrayList<>();

    @Override
    public void initView() {
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
    }

    /**
     * Gates scroll-triggered paging. The scroll listener clears it before issuing the next page and
     * requestMessage sets it true again, so every later scroll to the end loads the page after.
     */
    boolean isRefreshing = true;

    @Override
    public void initData() {
        super.initData();

        // The request is only enqueued here; its callback uses adapter, which is assigned a few
        // lines below.
        resetData();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorTheme));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the accumulated items and starts again from page one.
                resetData();
            }
        });
        titleName.setText(R.string.消息提示);
        adapter = new MessageItemAdapter(this);
        messageList.setAdapter(adapter);

        messageList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // This fires when scrolling stops with the last row visible.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    Log.d("112233", "ok");
                    if (isRefreshing) {
                        page++;
                        isRefreshing = false;
                        requestMessage("staff/mesg/items", page);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Only unread rows (is_read "0") send a read request; tapping a row that is
                // already read does nothing.
                if (data.get(i).is_read.equals("0")) {
                    requestMsgRead("staff/mesg/read", data.get(i).msg_id);
                }
            }
        });
    }

    /**
     * Marks the given ids as read. Any success reloads the whole list from page one so that read
     * states refresh. A server error shows its message in a snackbar, and an exception is toasted
     * and written to the crash file.
     */
    private void requestMsgRead(String url, String msg_id) {

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("msg_id", msg_id);
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse body = response.body();
                    if (body.error.equals("0")) {
                        resetData();
                    } else {
                        SnackUtils.show(messageList, body.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
            }
        });

    }

    private void resetData() {
        if (data.size() != 0) {
            data.clear();
        }
        // Resets paging, so the next scroll-triggered load asks for page 2.
        page = 1;
        requestMessage("staff/mesg/items", 1);
    }

    private void requestMessage(String url, final int page) {
        isRefreshing = true;
        // The list is disabled while the request runs and re-enabled on every outcome: empty first
        // page, success, server error, exception and network failure.
        messageList.setEnabled(false);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    refreshLayout.setRefreshing(false);
                    StaffResponse body = response.body();
                    // An error value of "0" means success; any other value carries a message to
                    // show.
                    if (body.error.equals("0")) {
                        // An empty first page shows the empty-state view. An empty later page,
                        // such as one requested after scrolling past the last page, just appends
                        // nothing.
                        if (body.data.items.size() == 0 && page == 1) {
                            noMessage.setVisibility(View.VISIBLE);
                            messageList.setEnabled(true);
                            return;
                        }
                        noMessage.setVisibility(View.GONE);
                        data.addAll(body.data.items);
                        // Passes the whole accumulated list each time, not just the new page.
                        adapter.setData(data);
                    } else {
                        SnackUtils.show(messageList, body.message, null);
                    }
                    messageList.setEnabled(true);
                } catch (Exception e) {
                    messageList.setEnabled(true);
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                SnackUtils.show(messageList, getString(R.string.网络出了点小问题), null);
                messageList.setEnabled(true);
            }
        });
    }

    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right:
                // Collects every unread id, each followed by a comma, and sends them in one read
                // request. For example, unread ids 5 and 7 give "5,7,".
                StringBuffer temp = new StringBuffer();
                for (Items item : data
                        ) {
                    if (item.is_read.equals("0")) {
                        temp.append(item.msg_id + ",");
                    }
                }
                requestMsgRead("staff/mesg/read", temp.toString());
                break;
        }
    }
}
