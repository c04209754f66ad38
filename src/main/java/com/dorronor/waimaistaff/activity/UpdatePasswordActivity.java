/*
 * Runs the password reset screen: the user gets an SMS code for a phone number, enters the code
 * and the new password twice, then submits. initView binds the views, and initData wires click
 * handling plus a watcher that enables the code button only for an 11-character number while no
 * countdown runs. A code request can come back asking for an image code; a popup then collects one
 * and the request is repeated with it. Otherwise a 60-second Timer countdown blocks new requests.
 * A successful reset clears the stored login and push state and opens the login screen as a fresh
 * task.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.ImageCodeUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    @BindView(R.id.update_user_pwd)
    EditText updateUserPwd;
    @BindView(R.id.update_user_again_pwd)
    EditText updateUserAgainPwd;
    @BindView(R.id.update_btn)
    TextView updateBtn;
    @BindView(R.id.snackbar_content)
    CoordinatorLayout snackbarContent;

    @Override
    public void initView() {
        // The layout has to be set before binding, because binding looks the views up in it.
        setContentView(R.layout.activity_update_password);
        ButterKnife.bind(this);
    }

    /**
     * Holds the seconds left on the code button, and 60 means no countdown is running, which the
     * text watcher checks. It is volatile because the timer thread reads it while UI runnables
     * change it.
     */
    volatile int time = 60;
    /** The running countdown, cancelled when another one starts or the screen goes. */
    private Timer timer;
    /**
     * Set by isOk from the trimmed inputs and read by the update click straight after.
     */
    String userPhone, code, userPwd, userAgainPwd;

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.找回密码);
        titleBack.setOnClickListener(this);
        updateBtn.setOnClickListener(this);
        verification.setOnClickListener(this);
        String mobile = getIntent().getStringExtra("phone");
        // Added before the prefill below, so setting a passed-in number runs the watcher and can
        // enable the code button.
        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the eleventh digit enables the button, for example; a twelfth digit, or
                // any edit made during a countdown, disables it again.
                if (s.toString().length() == 11 && time == 60) {
                    verification.setEnabled(true);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verification.setEnabled(false);
                    verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With a phone extra the screen becomes a change-password form for that fixed number;
        // without one the user types the number.
        if (!TextUtils.isEmpty(mobile)) {
            titleName.setText(R.string.修改密码);
            updateUserPhone.setText(mobile);
            updateUserPhone.setEnabled(false);
        }
    }

    /**
     * Disables the code button and replaces any running countdown with a new Timer whose first
     * tick is immediate and whose later ticks come every 1000 ms.
     */
    private void startTimerTask() {
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // Each tick shows the current value and then lowers it, so the first tick
                        // shows 60s and leaves 59.
                        verification.setText(time-- + "s");
                    }
                });
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Cancelling the timer ends the ticks and its thread. The reset of time to 60
                    // happens in the UI runnable above.
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    /**
     * The checks run in order, and the first failure shows its message and returns false. A
     * 5-character password, for example, passes the empty check but stops at the length check. The
     * trimmed values are stored in fields as a side effect.
     */
    public boolean isOk() {
        userPhone = updateUserPhone.getText().toString().trim();
        code = updateUserCode.getText().toString().trim();
        userPwd = updateUserPwd.getText().toString().trim();
        userAgainPwd = updateUserAgainPwd.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone)) {
            SnackUtils.show(snackbarContent, getString(R.string.手机号不能为空哦), verification);
            return false;
        } else if (TextUtils.isEmpty(code)) {
            SnackUtils.show(snackbarContent, getString(R.string.验证码不能为空哦), verification);
            return false;
        } else if (TextUtils.isEmpty(userPwd)) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能为空哦), verification);
            return false;
        } else if (userPwd.length() < 6) {
            SnackUtils.show(snackbarContent, getString(R.string.密码不能小于6位哦), verification);
            return false;
        } else if (!userPwd.equals(userAgainPwd)) {
            SnackUtils.show(snackbarContent, getString( R.string.两次密码输入不一致), verification);
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.verification:  //获取验证码
                SnackUtils.show(snackbarContent, getString(R.string.正在获取验证码), verification);
                // The first request carries no image code; one is added only when the server asks
                // for it.
                requestSendSms(updateUserPhone.getText().toString().trim(), null);
                break;
            case R.id.update_btn:
                // isOk must run first, because it fills the fields passed to the request.
                if (isOk()) {
                    requestUpdatePassword(userPhone, userPwd, code);
                }

                break;

        }
    }

    private void requestUpdatePassword(String mobile, String passwd, String sms_code) {

        // Builds a body with mobile, passwd and sms_code and posts it to the forgot-password path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("sms_code", sms_code);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.requestData("staff/entry/forgot", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // On success the saved user, token and from entries are removed and their
                        // in-memory copies on Api are nulled, so nothing of the old login stays
                        // stored.
                        Hawk.delete("user");
                        Hawk.delete("token");
                        Hawk.delete("from");
                        Api.TOKEN = null;
                        Api.FROM = null;
                        // Push is stopped only if it is still running.
                        if (!JPushInterface.isPushStopped(UpdatePasswordActivity.this)) {
                            JPushInterface.stopPush(UpdatePasswordActivity.this);
                        }
                        Intent intent = new Intent(UpdatePasswordActivity.this, NewLoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes the existing task, so the
                        // login screen is left alone and back cannot return here.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        SnackUtils.show(snackbarContent, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so that no more ticks are scheduled once the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * 获取验证码网络请求 mobile:手机号  img_code:图片验证码
     */
    private void requestSendSms(String mobile, String img_code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // A null or empty image code is left out, so the first request sends only the mobile
            // number.
            if (!TextUtils.isEmpty(img_code)) {
                jsonObject.put("img_code", img_code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData("magic/sendsms", jsonObject.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse userResponse = response.body();
                    if (userResponse.error.equals("0")) {

                        // When data.sms_code is "1", no countdown starts and the image-code popup
                        // is opened through the handler. Any other value is treated as a sent
                        // code, so the countdown begins and a success snackbar is shown.
                        if (userResponse.data.sms_code.equals("1")) {
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandel.sendMessage(message);
                        } else {
                            startTimerTask();
                            Snackbar.make(snackbarContent, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        // A non-zero error shows the server's message and leaves the button state
                        // unchanged.
                        Snackbar.make(snackbarContent, userResponse.message, Snackbar.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString( R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(snackbarContent, getString( R.string.网络出了点小问题), verification);
            }
        });

    }

    /**
     * Created with the activity on the main thread, so its messages are handled there; what 1
     * opens the popup and other values are ignored.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showImagePupwindows();
                    break;
            }
        }
    };

    /**
     * 显示图形验证码
     **/
    private void showImagePupwindows() {

        // The listener repeats the code request for the current phone text, adding the image code
        // the user entered.
        ImageCodeUtils imageCodeUtils = new ImageCodeUtils(UpdatePasswordActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String image_code) {
                requestSendSms(updateUserPhone.getText().toString(), image_code);
            }
        });
        // The popup is anchored to the view with id layout, which this screen's layout must
        // contain.
        imageCodeUtils.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
