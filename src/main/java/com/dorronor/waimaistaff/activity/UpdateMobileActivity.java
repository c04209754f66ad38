/*
 * Changes the staff member's phone number through an SMS code. Typing an 11-character number
 * enables the send-code label when no countdown is running, and tapping it starts a 60-second
 * countdown and asks the server to send an SMS. If the server replies that an image code is
 * needed, a Handler opens an image-code popup; its result is stored and the SMS request is sent
 * again with it. Submitting posts the code and number, and on success the screen returns the new
 * number to its caller and closes. The countdown's Timer is cancelled when it ends, when a new one
 * starts, and in onDestroy.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.dorronor.waimaistaff.utils.ImageCodeUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateMobileActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.current_mobile)
    TextView currentMobile;
    @BindView(R.id.update_user_phone)
    EditText updateUserPhone;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.verification)
    TextView verification;
    @BindView(R.id.update_user_code)
    EditText updateUserCode;
    /**
     * Null until the popup supplies a code. After that it is kept and sent with every later SMS
     * request.
     */
    private String imageCode;
    
    /**
     * Seconds left on the countdown; 60 means idle. It is volatile because the timer thread reads
     * it while the main thread changes it.
     */
    volatile int time = 60;
    /** The running countdown, cancelled when another one starts or the screen goes. */
    private Timer timer;
    /**
     * Created along with the activity, so its messages run on the main thread; a message with what
     * set to 1 opens the image-code popup.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }

    };

    @Override
    public void initView() {
        setContentView(R.layout.activity_update_mobile);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(getString(R.string.手机号));
        // Appends the "mobile" extra to the prefix string; string concatenation turns a missing
        // extra into the text "null".
        currentMobile.setText(getString(R.string.您当前手机号为) + getIntent().getStringExtra("mobile"));

        updateUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button is enabled only for exactly 11 characters and only when time is 60.
                // For example, 11 digits typed mid-countdown with time at 42 leave it disabled,
                // and the next edit after the reset enables it.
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
    }

    @OnClick({R.id.title_back, R.id.register_btn, R.id.verification})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.register_btn:
                // Sends the trimmed code and number as typed. No length or empty check happens
                // here, so the server's reply decides the outcome.
                requestUpdateMobile("staff/account/update_mobile", updateUserCode.getText().toString().trim(),
                        updateUserPhone.getText().toString().trim());
                break;
            case R.id.verification:
                // The countdown starts before the request, so the label stays disabled for the
                // full minute even if the send fails.
                startTimerTask();
                requestSendSms(updateUserPhone.getText().toString().trim());
                break;
        }
    }

    private void startTimerTask() {
        // Disabled at once so that a quick second tap cannot start another countdown and request.
        verification.setEnabled(false);
        verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        // Cancels any previous timer so that two tasks never decrement time together.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the value, then decrements it: the first tick shows "60s" and
                        // leaves time at 59.
                        verification.setText(time-- + "s");
                    }
                });
                // Checked on the timer thread once per tick, one tick per second, so the reset
                // comes about a minute after the first tap.
                if (time <= 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            verification.setText(R.string.再次获取);
                            // Back to 60 so the TextWatcher's idle test passes again on the next
                            // edit.
                            time = 60;
                            verification.setEnabled(true);
                            verification.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Stops the timer and its thread.
                    timer.cancel();
                }
            }
        };
        // The first run happens at once, then one run every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it stops posting label updates after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void requestSendSms(String mobile) {
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("mobile", mobile);
            // img_code is included only after the image-code popup has set imageCode.
            if (null != imageCode) {
                paramObject.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is sent even if building the JSON threw, carrying whatever keys were added
        // before the exception.
        Call<StaffResponse> call = HttpUtils.requestData("magic/sendsms", paramObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        // In the data, sms_code "1" means an image code is required, so the popup
                        // is opened through mHandel. The resend from the popup does not restart
                        // the countdown.
                        if (response.body().data.sms_code.equals("1")) {
                            Message message = Message.obtain();
                            message.what = 1;
                            mHandel.sendMessage(message);
                        } else {
                            SnackUtils.show(verification, getString(R.string.验证码获取成功), verification);
                        }
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }


                } catch (Exception e) {
                    // Any exception while reading the body, such as a null body or null data,
                    // gives a toast and a crash log.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    private void requestUpdateMobile(String path, String smsCode, final String mobile) {
        JSONObject paramObject = new JSONObject();
        try {
            // smsCode may be empty and is sent unchanged.
            paramObject.put("sms_code", smsCode);
            paramObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData(path, paramObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse commonResponse = response.body();
                    if (commonResponse.error.equals("0")) {
                        // Returns RESULT_OK with extras "type" set to "phone" and "value" set to
                        // the new number.
                        Intent intentRetrun = new Intent();
                        intentRetrun.putExtra("type", "phone");
                        intentRetrun.putExtra("value", mobile);
                        setResult(RESULT_OK, intentRetrun);
                        finish();
                    } else {
                        SnackUtils.show(verification, response.body().message, verification);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(verification, getString(R.string.网络出了点小问题), verification);
            }
        });
    }

    private void showImagePupwindows() {
        // The listener stores the entered code in imageCode and calls requestSendSms again, which
        // now adds img_code. The popup is handed the view with id layout.
        new ImageCodeUtils(UpdateMobileActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                imageCode = code;
                requestSendSms(updateUserPhone.getText().toString());
            }
        }).ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
