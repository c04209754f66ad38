/*
 * Login screen: reads mobile number and password, sends them as JSON with the push registration id
 * to the staff login endpoint, and on success stores the returned staff data in Hawk and in Api's
 * static TOKEN and FROM before opening MainActivity. initView sets the layout and initData looks
 * up the views and wires clicks, including a tap on the password field's right icon that toggles
 * visibility. Register and forgot-password links open their own activities.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登陆页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText userNameEt;
    private EditText userPwdEt;
    private Button loginBtn;
    /**
     * Set only after a successful login response.
     */
    private Data data;
    private TextView enterTv;//注册
    private TextView forgetPwdTv;//忘记密码


    @Override
    public void initData() {
        super.initData();
        userNameEt = (EditText) findViewById(R.id.login_user_name);
        userPwdEt = (EditText) findViewById(R.id.login_user_pwd);
        loginBtn = (Button) findViewById(R.id.login_btn);
        enterTv = (TextView) findViewById(R.id.enter);
        forgetPwdTv = (TextView) findViewById(R.id.forget_pwd);
        forgetPwdTv.setOnClickListener(this);

        loginBtn.setOnClickListener(this);
        enterTv.setOnClickListener(this);
        userPwdEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable; with none set the
                // touch is ignored.
                Drawable drawable = userPwdEt.getCompoundDrawables()[2];
                if (drawable == null) {
                    return false;
                }
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    return false;
                }
                // 点击右侧图标时切换密码可见性
                if (event.getX() > userPwdEt.getWidth()
                        - userPwdEt.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    Drawable pwd = getResources().getDrawable(R.mipmap.login_password);
                    Drawable see_no = getResources().getDrawable(R.mipmap.login_seeno);
                    Drawable see_yes = getResources().getDrawable(R.mipmap.login_seeyes);
                    // The new icons take the current icon's minimum size so the layout does not
                    // shift when they swap.
                    pwd.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_no.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    see_yes.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    // Only the exact hidden-password type switches to visible; any other input
                    // type is switched to hidden.
                    if (userPwdEt.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                        userPwdEt.setCompoundDrawables(pwd, null, see_yes, null);
                        userPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    } else {
                        userPwdEt.setCompoundDrawables(pwd, null, see_no, null);
                        userPwdEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
                // Always returns false so the EditText still handles the touch normally, for focus
                // and cursor placement.
                return false;
            }
        });
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // Both inputs are trimmed, so whitespace-only values count as empty and are
                // rejected.
                String userName = userNameEt.getText().toString().trim();
                String userPwd = userPwdEt.getText().toString().trim();
                if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd)) {
                    requestLogin(userName, userPwd);
                } else {
                    Toast.makeText(LoginActivity.this, R.string.账号和密码不能为空, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.enter:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.forget_pwd:
                Intent intent1 = new Intent(this, UpdatePasswordActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 登陆请求
     *
     * @param mobile 手机号
     * @param passwd 密码
     */

    private void requestLogin(String mobile, String passwd) {
        JSONObject json = new JSONObject();
        try {
            json.put("mobile", mobile);
            json.put("passwd", passwd);
            // A JSONException is only printed, and the request is still sent with whatever fields
            // were added.
            json.put("register_id", Api.registrationID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String str = json.toString();
        // The progress dialog is dismissed in both callbacks: in finally on a response, directly
        // on failure.
        CustomeroadingIndicatorDialog.showProgressDialog(this);
        Call<StaffResponse> loginCall = HttpUtils.requestData("staff/entry/login", str);
        loginCall.enqueue(new retrofit2.Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {

                    StaffResponse staffResponse = response.body();

                    // Error code "0" means success; a null body or null error throws, which lands
                    // in the catch below.
                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // Persisted for later launches and also copied to Api statics for requests
                        // in this session.
                        Hawk.put("user", data);
                        Hawk.put("token", data.token);
                        Hawk.put("from", data.from);
                        //全局
                        Api.TOKEN = data.token;
                        Api.FROM = data.from;
                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        startActivity(intent);
                        Toast.makeText(LoginActivity.this, getResources().getString(R.string.登录成功), Toast.LENGTH_SHORT).show();
                        // Finishing removes the login screen so Back from MainActivity does not
                        // return here.
                        finish();
                    } else {
                        SnackUtils.show(loginBtn, staffResponse.message, null);
                    }

                } catch (Exception e) {
                    // Any exception while handling the response is shown as a generic message and
                    // written to a crash file.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                CustomeroadingIndicatorDialog.dismiss();
                // Network or conversion failures are reported in a Snackbar anchored on the login
                // button.
                SnackUtils.show(loginBtn, getString(R.string.网络出了点小问题), null);
            }
        });
    }

}
