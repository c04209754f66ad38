/*
 * Runs the staff registration screen, which collects a name, phone number, SMS code, password
 * twice, a city and a skill selection, then posts them to the server. Tapping the verification
 * view asks the server to send an SMS. The server may answer by requiring an image code first,
 * which a popup collects before the request is sent again; otherwise a 60-second countdown starts.
 * The time counter is shared between the countdown timer and the phone-number watcher, and the
 * watcher only enables the button while no countdown is running. Picking a city stores city_id,
 * which the register button needs before isOk lets the request through. initData uses views bound
 * in initView, so initView must run first.
 */
package com.dorronor.waimaistaff.activity;

import android.os.Handler;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.adapter.SkillItemAdapter;
import com.dorronor.waimaistaff.listener.HttpRequestCityCallback;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.CityResponse;
import com.dorronor.waimaistaff.model.DataCity;
import com.dorronor.waimaistaff.model.Items;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.ImageCodeUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.register_user_name)
    EditText userNameEt;
    @BindView(R.id.register_user_phone)
    EditText userPhoneEt;
    @BindView(R.id.verification)
    TextView verificationTv;
    @BindView(R.id.login_user_code)
    EditText userCodeEt;
    @BindView(R.id.login_user_pwd)
    EditText userPwdEt;
    @BindView(R.id.login_user_again_pwd)
    EditText userAgainPwdEt;
    @BindView(R.id.choose_skill)
    TextView chooseSkill;
    @BindView(R.id.skill_grid)
    GridViewForScrollView skillGv;
    @BindView(R.id.skill)
    LinearLayout skill;
    @BindView(R.id.check)
    CheckBox checkCb;
    @BindView(R.id.agreement)
    TextView agreementTv;
    @BindView(R.id.register_btn)
    TextView registerBtn;
    @BindView(R.id.tv_chooseCity)
    TextView tvChooseCity;

    /**
     * skillData backs the grid, and the item-click handler looks up the tapped cell's cate_id and
     * title here by position.
     */
    SkillItemAdapter skillAdapter;
    List<Items> skillData = new ArrayList<>();
    /**
     * These two lists run in parallel: a tap adds or removes an id and its title together, and at
     * most 8 ids are held.
     */
    List<String> selectedSkill = new ArrayList<>();
    List<String> selectedSkillTitle = new ArrayList<>();
    /**
     * These are the picker columns: entry i of options2Items holds the city names of the province
     * at entry i of options1Items.
     */
    private ArrayList<String> options1Items;
    private ArrayList<ArrayList<String>> options2Items;
    private OptionsPickerView pvOptions;
    /**
     * This is the province and city tree from the last successful city request. While it is
     * non-empty, tapping the city view reopens the picker without asking the server again.
     */
    List<DataCity> data;
    String userName, userPhone, code, userPwd;
    /**
     * Seconds left in the SMS countdown, where 60 means no countdown is running. It is volatile
     * because the timer thread reads it while the UI thread changes it.
     */
    volatile int time = 60;
    /** The running countdown, cancelled when another one starts or the screen goes. */
    private Timer timer;

    /**
     * Null until a city is picked in the picker, and isOk refuses to register while it is empty.
     */
    private String city_id;

    int type;


    /**
     * Overwritten in initData; this value goes into the register request as "from".
     */
    String from = "";

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Read from the launching intent, and -1 when the extra is absent.
        type = getIntent().getIntExtra("type", -1);
        titleName.setText(R.string.申请入驻);
        titleBack.setOnClickListener(this);
        skillAdapter = new SkillItemAdapter(this);

/************城市************/
        pvOptions = new OptionsPickerView(this);
        pvOptions.setCancelable(true);

        agreementTv.setText(R.string.江湖维修师傅入驻协议);

        from = "paotui";

        skillGv.setAdapter(skillAdapter);
        skillGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes skillData directly, so skillData must stay in step with the
                // adapter's items.
                String skillId = skillData.get(position).cate_id;
                String title = skillData.get(position).title;
                // A second tap on the same skill deselects it, removing both the id and its title.
                if (selectedSkill.contains(skillId)){
                    selectedSkill.remove(skillId);
                    selectedSkillTitle.remove(title);
                }else {
                    // The cap is checked only when adding. For example, with 8 skills chosen a
                    // ninth tap shows a message and leaves both lists unchanged, while tapping a
                    // chosen skill still removes it.
                    if (selectedSkill.size() == 8) {
                        SnackUtils.show(registerBtn,getString(R.string.最多只能选择八个技能), null);
                        return;
                    }
                    selectedSkill.add(skillId);
                    selectedSkillTitle.add(title);
                }
                skillAdapter.setPosition(position);
            }
        });

        userPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only for exactly 11 characters and when no countdown is
                // running. For example, 10 digits disables it, and so does 11 digits while time is
                // 45.
                if (s.toString().length() == 11 && time == 60) {
                    verificationTv.setEnabled(true);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                } else {
                    verificationTv.setEnabled(false);
                    verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        verificationTv.setOnClickListener(this);
        tvChooseCity.setOnClickListener(this);
        registerBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.verification:
                // The button is enabled only when the watcher allows it, so the number sent here
                // has 11 characters. No image code is sent on this first attempt.
                SnackUtils.show(verificationTv, getString(R.string.正在获取验证码), verificationTv);
                requestSendSms(userPhoneEt.getText().toString().trim(), null);
                break;
            case R.id.tv_chooseCity:
                // Uses the cached tree when it is there; otherwise it fetches the tree, and the
                // picker is shown after the fetch succeeds.
                if (data != null && data.size() > 0) {
                    pvOptions.show();
                } else {
                    requestCity();
                }
                break;
            case R.id.register_btn:
                if (isOk()) {
                    requestRegister(userName, userPhone, code, userPwd, null);
                }
                break;
        }
    }

    /**
     * Sends an empty JSON object to the city endpoint with a progress dialog shown. On success it
     * rebuilds both picker columns from the response, sets the selection listener and opens the
     * picker. Every branch dismisses the dialog.
     */
    private void requestCity() {
        JSONObject object = new JSONObject();
        String dataString = object.toString();
        CustomeroadingIndicatorDialog.showProgressDialog(RegisterActivity.this);
        HttpUtils.httpCityRequest("staff/data/city", dataString, new HttpRequestCityCallback() {
            @Override
            public void onSuccess(CityResponse t) {
                // An error of "0" means success, and any other value shows the server's message
                // instead.
                if (t.error.equals("0")) {
                    options1Items = new ArrayList<>();
                    options2Items = new ArrayList<>();
                    data = t.data;
                    if (data != null && data.size() > 0) {
                        // Each province adds one entry to the first column and one list of city
                        // names to the second, which keeps both columns index-aligned.
                        for (int i = 0; i < data.size(); i++) {// 遍历省份
                            options1Items.add(data.get(i).province_name);// 添加省份
                            ArrayList<String> options2Item = new ArrayList<>();
                            List<DataCity.ChildrenEntity> data2 = data.get(i).children;// 该省的城市列表（第二级）
                            if (data2 != null && data2.size() > 0) {
                                for (int c = 0; c < data2.size(); c++) {// 遍历该省份的所有城市
                                    options2Item.add(data2.get(c).city_name);// 添加城市
                                }
                            } else {
                                // A province with no cities still gets a one-item list with an
                                // empty name, so the second column has an entry for every
                                // province.
                                options2Item.add("");
                            }
                            options2Items.add(options2Item);
                        }
                    }
                    // The picker is given data only when there is some. With an empty tree the
                    // picker still opens, but with no new options.
                    if (data != null && data.size() > 0) {
                        pvOptions.setPicker(options1Items, options2Items, true);
                        pvOptions.setCyclic(false);// 关闭循环滚动
                    }

                    pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            // A province with no children cannot yield a city id, so choosing its
                            // blank placeholder changes nothing and city_id stays as it was.
                            if (data != null && data.size() > 0 && data.get(options1).children != null && data.get(options1).children.size() > 0) {
                                city_id = data.get(options1).children.get(option2).city_id;
                                // The chosen id is also written to the shared Api.CITY_ID, so code
                                // outside this screen sees the selection. The label shows the
                                // province and city joined by "-".
                                Api.CITY_ID = city_id;
                                tvChooseCity.setText(data.get(options1).province_name + "-" + data.get(options1).children.get(option2).city_name);
                            }
                        }
                    });
                    pvOptions.show();
                    CustomeroadingIndicatorDialog.dismiss();
                } else {
                    CustomeroadingIndicatorDialog.dismiss();
                    ToastUtil.show(RegisterActivity.this, t.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                CustomeroadingIndicatorDialog.dismiss();
                SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
            }
        });
    }


    /**
     * Disables the verification button and shows a countdown on it, one tick per second starting
     * at once. Any earlier timer is cancelled first, so two countdowns never decrement time
     * together.
     */
    private void startTimerTask() {
        verificationTv.setEnabled(false);
        verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_bg));
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                RegisterActivity.this.runOnUiThread(new Runnable() {// UI thread
                    @Override
                    public void run() {
                        // The display and the decrement both run on the UI thread. The first tick
                        // shows "60s" and leaves time at 59, and later ticks count down from
                        // there.
                        verificationTv.setText(time-- + "s");
                    }
                });
                // This check runs on the timer thread and reads the volatile counter. Once it
                // reaches 0, the UI is restored and the timer stops.
                if (time <= 0) {
                    RegisterActivity.this.runOnUiThread(new Runnable() {// UI thread
                        @Override
                        public void run() {
                            verificationTv.setText(R.string.再次获取);
                            // Putting time back to 60 lets the phone watcher enable the button
                            // again on the next edit.
                            time = 60;
                            verificationTv.setEnabled(true);
                            verificationTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.verify_ok_bg));
                        }
                    });
                    // Stops the timer and its thread once the countdown has finished.
                    timer.cancel();
                }
            }
        };
        // The first run has no delay, and later runs come every 1000 ms.
        timer.schedule(task, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks that would otherwise keep posting updates to the views of a
        // finished screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds the registration JSON and posts it with a progress dialog shown. onClick calls it
     * only after isOk has filled the fields, and it always passes null for skillData.
     */
    private void requestRegister(String userName, String userPhone, String userCode, String userPwd, JSONArray skillData) {
        JSONObject object = new JSONObject();
        try {
            object.put("uname", userName);
            object.put("mobile", userPhone);
            object.put("sms_code", userCode);
            object.put("passwd", userPwd);
            object.put("from", from);
            object.put("city_id", city_id);
            // JSONObject.put with a null value removes the key, so "options" is left out when
            // skillData is null.
            object.put("options", skillData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String dataString = object.toString();

        CustomeroadingIndicatorDialog.showProgressDialog(this);

        // Retrofit enqueues the call on a background thread and delivers the callbacks on the
        // Android main thread, so the callbacks below can touch views.
        HttpUtils.requestData("staff/entry/combine", dataString)
                .enqueue(new retrofit2.Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                        try {
                            // A missing body or error field throws here and lands in the catch,
                            // which logs the error through Utils and shows a generic message.
                            if (response.body().error.equals("0")) {

                                // Tells subscribers registered for the "register_status" tag that
                                // registration succeeded before the screen closes.
                                EventBus.getDefault().post(true, "register_status");
                                Toast.makeText(RegisterActivity.this, getString(R.string.注册成功), Toast.LENGTH_SHORT).show();
                                finish();
                                CustomeroadingIndicatorDialog.dismiss();

                            } else {
                                CustomeroadingIndicatorDialog.dismiss();
                                Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            CustomeroadingIndicatorDialog.dismiss();
                            ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {
                        CustomeroadingIndicatorDialog.dismiss();
                        SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
                        Log.d("112233", t.toString());
                    }
                });
    }

    /**
     * Asks the server to send an SMS code to userPhone. imageCode is added only when non-empty, so
     * the first call (null) omits it and a retry from the image popup includes it.
     */
    private void requestSendSms(String userPhone, String imageCode) {
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", userPhone);
            if (!TextUtils.isEmpty(imageCode)) {
                object.put("img_code", imageCode);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String dataString = object.toString();
        HttpUtils.requestData("magic/sendsms", dataString)
                .enqueue(new retrofit2.Callback<StaffResponse>() {
                    @Override
                    public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {

                        try {
                            if (response.body().error.equals("0")) {
                                // When sms_code is "1", the server wants an image code first. No
                                // countdown starts; the handler opens the image-code popup
                                // instead.
                                if (response.body().data.sms_code.equals("1")) {
                                    Message message = Message.obtain();
                                    message.what = 1;
                                    mHandel.sendMessage(message);
                                } else {
                                    // The countdown starts only after the server accepts the send,
                                    // so a rejected request leaves the button usable.
                                    startTimerTask();
                                    Snackbar.make(verificationTv, getString(R.string.验证码获取成功), Snackbar.LENGTH_LONG).show();
                                }

                            } else {
                                Snackbar.make(verificationTv, response.body().message, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            ToastUtil.show(getApplicationContext(),getString(R.string.出现异常));
                            Utils.saveCrashInfo2File(e);
                        }
                    }

                    @Override
                    public void onFailure(Call<StaffResponse> call, Throwable t) {

                        SnackUtils.show(verificationTv, getString(R.string.网络出了点小问题), verificationTv);
                    }
                });
    }

    /**
     * Reads all inputs, trimmed, into the fields that onClick passes to requestRegister. It checks
     * them in a fixed order and stops at the first failure, showing its message. For example,
     * "12345" entered twice passes the match check but fails the length check first, and valid
     * passwords with no city fail last.
     */
    public boolean isOk() {
        userName = userNameEt.getText().toString().trim();
        code = userCodeEt.getText().toString().trim();
        userPwd = userPwdEt.getText().toString().trim();
        String userPwdAgain = userAgainPwdEt.getText().toString().trim();
        userPhone = userPhoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            SnackUtils.show(verificationTv, getString(R.string.用户名不能为空哦), verificationTv);
            return false;
        }

        if (TextUtils.isEmpty(userPhone)) {
            SnackUtils.show(verificationTv, getString(R.string.手机号不能为空哦), verificationTv);
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            SnackUtils.show(verificationTv, getString(R.string.验证码不能为空哦), verificationTv);
            return false;
        }

        if (TextUtils.isEmpty(userPwd)) {
            SnackUtils.show(verificationTv, getString(R.string.密码不能为空哦), verificationTv);
            return false;
        }

        // Length is counted after trimming, so "  12345 " counts as 5 characters and is rejected.
        if (userPwd.length() < 6) {
            SnackUtils.show(verificationTv, getString(R.string.密码不能小于6位哦), verificationTv);
            return false;
        }

        if (!userPwd.equals(userPwdAgain)) {
            SnackUtils.show(verificationTv, getString(R.string.两次密码输入不一致), verificationTv);
            return false;
        }

        if (TextUtils.isEmpty(city_id)) {
            SnackUtils.show(verificationTv, getString(R.string.请选择城市), verificationTv);
            return false;
        }

        return true;
    }


/****************************************************************************************************************************************/
/**                                                        图片验证码开始                                                                                                                                    **/

    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1 is acted on, and the SMS response sends it when the server asks for
            // an image code.
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };

    /**
     * features : 图片验证码
     **/
    private void showImagePupwindows() {
        // The code entered in the popup triggers requestSendSms again with the same phone field,
        // so the server can either send the SMS or ask for another image code. The popup is
        // anchored to the view with id layout.
        new ImageCodeUtils(RegisterActivity.this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String code) {
                requestSendSms(userPhoneEt.getText().toString(), code);
            }
        }).ShowImageCodePoouWindow(findViewById(R.id.layout));
    }
}
