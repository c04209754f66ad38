/*
 * Runs the staff login screen. It checks that the phone and password fields are filled, then posts
 * them with the push registration id to "staff/entry/login". On success it stores the returned
 * user data, token and from value in Hawk and in the static Api fields, then opens MainActivity
 * and finishes. The icon view toggles the password field between hidden and visible input, tracked
 * by isExpress. Two text views open the register and update-password screens.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.ClearEditText;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewLoginActivity extends BaseActivity {
    @BindView(R.id.cet_phone)
    ClearEditText cetPhone;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.cet_passwd)
    EditText cetPasswd;
    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.rl_passwd)
    RelativeLayout rlPasswd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    /**
     * Set to this activity in initView and used as the context for toasts and for the MainActivity
     * intent.
     */
    private Context mContext;
    private Data data;
    /**
     * True while the password field uses the visible-password input type; it starts false.
     */
    private boolean isExpress = false;

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_login);
        ButterKnife.bind(this);
        mContext = this;
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.btn_login, R.id.iv_express, R.id.tv_enter, R.id.tv_forget_pwd})
    public void onViewClicked(View view) {
        // One Intent is created up front, and only the two navigation cases use it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                String mobile = cetPhone.getText().toString().trim();
                String passwd = cetPasswd.getText().toString().trim();
                // Both values are trimmed first, so input made only of spaces counts as empty and
                // is rejected with a toast.
                if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(passwd)) {
                    requestLogin(mobile, passwd);
                } else {
                    ToastUtil.show(mContext, getResources().getString(R.string.账号和密码不能为空));
                }
                break;
            case R.id.iv_express:
                // Each tap flips isExpress and swaps the input type, and setSelected sets the
                // icon's selected state to match.
                if (isExpress) {
                    ivExpress.setSelected(false);
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    isExpress = false;
                } else {
                    ivExpress.setSelected(true);
                    isExpress = true;
                    cetPasswd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_enter:
                intent.setClass(NewLoginActivity.this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_forget_pwd:
                intent.setClass(NewLoginActivity.this, UpdatePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void requestLogin(String mobile, String passwd) {
        // If a put fails, the exception is only printed, and the request still goes out with
        // whatever fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonString = jsonObject.toString();
        // The progress dialog is dismissed on every path: in the finally block after a response,
        // and at the start of onFailure.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> staffCall = HttpUtils.requestData("staff/entry/login", jsonString);
        staffCall.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // The user, token and from value are stored through Hawk and also copied
                        // into the Api statics, so both hold the same values after login.
                        Hawk.put("user", data);
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;
                        Intent intent = new Intent(mContext, MainActivity.class);
                        startActivity(intent);
                        ToastUtil.show(mContext, getResources().getString(R.string.登录成功));
                        // Resumes the push service only when it reports being stopped.
                        if (JPushInterface.isPushStopped(getApplicationContext())) {
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        // Finishing removes the login screen, so pressing back from MainActivity
                        // does not return here.
                        finish();
                    } else {
                        // Any error other than "0" shows the server's message and leaves the user
                        // on this screen to retry.
                        SnackUtils.show(btnLogin, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(mContext, getResources().getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(btnLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }
}
