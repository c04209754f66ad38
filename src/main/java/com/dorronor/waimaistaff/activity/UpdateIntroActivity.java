/*
 * Lets a staff member edit a personal introduction and send it to the server. initData fills the
 * text field from Global.intro. Confirming trims the text and rejects it when empty; otherwise it
 * posts the text as a JSON object to the update_intro endpoint. A response with error "0" returns
 * RESULT_OK and closes the screen, and any other outcome leaves the screen open with a message.
 */
package com.dorronor.waimaistaff.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateIntroActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.confirm_update)
    TextView confirmUpdate;
    @BindView(R.id.intro)
    EditText intro;
    @BindView(R.id.title_name)
    TextView titleName;

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_intro);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.个人简介));
        if (!TextUtils.isEmpty(Global.intro)) {
            intro.setText(Global.intro);
            // Places the cursor after the existing text, for example at position 12 for a
            // 12-character intro, so typing appends to it.
            intro.setSelection(Global.intro.length());
        }
    }

    @OnClick({R.id.title_back, R.id.confirm_update})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.confirm_update:
                // The text is trimmed, so input made only of spaces counts as empty and is not
                // sent.
                String introText = intro.getText().toString().trim();
                if (TextUtils.isEmpty(introText)) {
                    SnackUtils.show(confirmUpdate, getString(R.string.个人简介不能为空), intro);
                } else {
                    JsonObject jsonObject = new JsonObject();
                    // Only the intro key is sent; for example, "hi " typed in the field goes out
                    // as {"intro":"hi"}.
                    jsonObject.addProperty("intro", introText);
                    Call<StaffResponse> call = HttpUtils.requestData(
                            "staff/account/update_intro", jsonObject.toString());
                    call.enqueue(new Callback<StaffResponse>() {
                        @Override
                        public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                            try {
                                StaffResponse staffResponse = response.body();
                                // error is compared as the string "0". Any other value shows the
                                // server's message in a snackbar and keeps the typed text.
                                if (staffResponse.error.equals("0")) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    SnackUtils.show(confirmUpdate, staffResponse.message, intro);
                                }
                            } catch (Exception e) {
                                // Any exception while reading the body, such as a null body or a
                                // null error field, ends up here as a toast plus a crash log, and
                                // the screen stays open.
                                ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                                Utils.saveCrashInfo2File(e);
                            }
                        }

                        @Override
                        public void onFailure(Call<StaffResponse> call, Throwable t) {
                            // Network or conversion failure: the entered text stays in place so
                            // the user can try again.
                            SnackUtils.show(confirmUpdate, getString(R.string.网络出了点小问题), null);
                        }
                    });
                }

                break;
        }
    }
}
