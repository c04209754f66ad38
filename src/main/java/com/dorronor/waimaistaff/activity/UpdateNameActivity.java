/*
 * Lets the user enter a new name and submit it to the staff account endpoint. initView binds the
 * views, and initData then shows the right title view and labels it, since it serves as the submit
 * button. On submit the input is trimmed and posted as JSON. A response whose error is "0" posts a
 * user_changed event, returns the new name to the caller as a result and closes the screen.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateNameActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.set_name_et)
    EditText setNameEt;


    @Override
    public void initView() {
        // The layout has to be set before binding, because binding looks the views up in it.
        setContentView(R.layout.activity_update_name);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleRight.setVisibility(View.VISIBLE);
        titleName.setText(R.string.姓名);
        titleRight.setText(R.string.完成);
    }


    @Override
    @OnClick({R.id.title_back, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.title_right:
                SnackUtils.show(setNameEt, getString(R.string.正在更改), setNameEt);
                String name = setNameEt.getText().toString().trim();

                // A name of only spaces trims to empty, so no request is sent and the screen stays
                // open.
                if (TextUtils.isEmpty(name)) {
                } else {

                    requestUpdateName("staff/account/update_name", name);

                }
                break;
        }
    }


    /**
     * Builds a body such as {"name":"Ann"} and posts it to the given path; the callback keeps name
     * so that the result can carry the value that was sent.
     */
    private void requestUpdateName(String url, final String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.requestData(url, jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    // A null body or a null error field throws here and goes to the catch below,
                    // which shows a toast and saves the exception to a file.
                    if (staffResponse.error.equals("0")) {
                        // The result carries type "name" and the new value, so the calling screen
                        // can tell which field changed.
                        Intent intent = new Intent();
                        intent.putExtra("type", "name");
                        intent.putExtra("value", name);
                        EventBus.getDefault().post(true, "user_changed");
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        SnackUtils.show(setNameEt, staffResponse.message, setNameEt);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Reached when no usable response arrives; the user sees a snack and the throwable
                // is logged.
                SnackUtils.show(setNameEt, getString( R.string.网络出了点小问题), setNameEt);
                Log.d("112233", t.toString());
            }
        });
    }

}
