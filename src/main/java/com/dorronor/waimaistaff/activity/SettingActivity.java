/*
 * Runs the settings screen, where a staff member sees their work status, switches between work and
 * rest, turns vibration and spoken alerts on or off, sets the media volume and logs out. initView
 * binds the views; initData reads them, fills the labels, restores saved flags from Global and
 * Hawk, loads the account status from the server and wires the seek bar. Clicks on the toggles
 * land in onClick, which saves flags to Hawk and Global, posts the request_new_order event and
 * sends the work-status request. Turning speech on takes three steps: the engine's init callback
 * calls checkTts, the check's answer arrives in onActivityResult, and only that answer enables
 * speech.
 */
package com.dorronor.waimaistaff.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.model.ActivityCollector;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.CustomeroadingIndicatorDialog;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.DownloadTTSDialog;
import com.orhanobut.hawk.Hawk;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置界面
 */

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.remind)
    ToggleButton remind;
    @BindView(R.id.vibrator)
    ToggleButton vibrator;
    @BindView(R.id.speech)
    ToggleButton speech;
    @BindView(R.id.warning_layout)
    RelativeLayout warningLayout;
    @BindView(R.id.check_update)
    RelativeLayout checkUpdate;
    @BindView(R.id.setting_seekbar)
    SeekBar settingSeekbar;
    @BindView(R.id.volume_num)
    TextView volumeNum;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.exit_login)
    TextView exitLogin;
    @BindView(R.id.work_status)
    TextView workStatus;
    @BindView(R.id.what_speech)
    TextView whatSpeech;
    /**
     * One params object is reused for volumeNum; its leftMargin is changed and reapplied so the
     * label follows the seek bar's position.
     */
    RelativeLayout.LayoutParams paramsStrength;
    DisplayMetrics displayMetrics;
    int width; // 屏幕宽度
    int streamMaxVolume; // 系统最大音量
    /**
     * Account data set by requestAccount on a successful reply; only its status is read here.
     */
    Data data;
    ProgressDialog downloadDialog;
    int fDensity; // 每个音量区间所占屏幕宽度
    /**
     * Request code that ties the voice-data check started by checkTts to its branch in
     * onActivityResult.
     */
    private static final int CHECK_CODE = 1;
    /**
     * Replaced on each switch-on of speech, with the old engine shut down first; onDestroy shuts
     * down the last one.
     */
    TextToSpeech tts;
    /**
     * Whole percent per volume step, e.g. 100 / 15 = 6; because integer division rounds down, the
     * top step is shown as 100% separately.
     */
    int percentPerStep;

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        // Fills the annotated fields through SettingActivity$$ViewBinder; initData reads those
        // fields, so binding has to happen first.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        titleName.setText(R.string.设置);
        // The request is asynchronous: the remind toggle and work label are set later in its
        // callback, after the rest of initData has run.
        requestAccount();
        version.setText("V" + Utils.getVersion());
        downloadDialog = new ProgressDialog(this);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitle(R.string.正在下载);
        whatSpeech.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (Global.vibrator) {
            vibrator.setChecked(true);
        } else {
            vibrator.setChecked(false);
        }
        // remind still shows its layout state here, because the account reply has not arrived yet;
        // this check keeps vibration off while reminders are off.
        if (!remind.isChecked()) { // 都不提醒了还振动个毛线
            vibrator.setChecked(false);
        }
        if (Global.speech) {
            speech.setChecked(true);
        } else {
            speech.setChecked(false);
        }
        paramsStrength = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        displayMetrics = getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        final AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        streamMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Pixels the label moves per volume step: the screen width minus 51 dp, split into
        // streamMaxVolume whole parts. With a 1080 px screen, 51 dp = 153 px and a maximum of 15,
        // each step is (1080 - 153) / 15 = 61 px.
        fDensity = (width - Utils.dipToPx(this, 51)) / streamMaxVolume;
        settingSeekbar.setMax(streamMaxVolume);
        // Restores the saved level, or half the maximum (15 / 2 = 7) when none is saved; the
        // listener is attached only afterwards, so this does not write back to Hawk.
        settingSeekbar.setProgress(Hawk.get("volume", streamMaxVolume / 2));
        // Applies the saved level to the media stream right away; flags 0 means no system volume
        // panel is shown.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, Hawk.get("volume", streamMaxVolume / 2), 0);
        // Places the label at progress times the step width, e.g. 7 * 61 = 427 px.
        paramsStrength.leftMargin = settingSeekbar.getProgress() * fDensity;
        volumeNum.setLayoutParams(paramsStrength);
        percentPerStep = 100 / streamMaxVolume;
        // The top step is forced to 100% because percentPerStep rounds down: 15 * 6 would show
        // 90%. Below the top, 7 * 6 shows 42%.
        if (settingSeekbar.getProgress() == settingSeekbar.getMax()) {
            volumeNum.setText("100%");
        } else {
            volumeNum.setText(settingSeekbar.getProgress() * percentPerStep + "%");
        }
        volumeNum.setLayoutParams(paramsStrength);
        settingSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Hawk.put("volume", progress);
                am.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                paramsStrength.leftMargin = progress * fDensity;
                percentPerStep = 100 / streamMaxVolume;
                volumeNum.setLayoutParams(paramsStrength);
                if (progress == seekBar.getMax()) {
                    volumeNum.setText("100%");
                } else {
                    volumeNum.setText(progress * percentPerStep + "%");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void requestAccount() {
        // Shown before the request and closed in both callbacks.
        CustomeroadingIndicatorDialog.showProgressDialog(this); // 显示dialog
        HttpUtils.requestData("staff/account/index", "").enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    // A null body or a missing field throws here and lands in the catch block,
                    // which shows a toast and logs the exception.
                    StaffResponse mResponse = response.body();
                    if (mResponse.error.equals("0")) {
                        data = mResponse.data;
                        // Status "1" means working. setChecked is not a click, so onClick does not
                        // run and no status is sent back to the server.
                        if (data.status.equals("1")) {
                            remind.setChecked(true);
                            workStatus.setText(R.string.工作);
                        } else {
                            remind.setChecked(false);
                            workStatus.setText(R.string.休息);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss(); // 关闭dialog
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // On a network failure the toggle and label keep their current state; only the
                // dialog is closed.
                CustomeroadingIndicatorDialog.dismiss(); // 关闭dialog
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached after checkTts; the speech click created tts before that, so it is set by the
        // time this runs.
        if (requestCode == CHECK_CODE) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                // The engine passed its data check, but it is still asked for Chinese, and only a
                // usable result turns speech on.
                int result = tts.setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    // If either of two specific engine packages is installed, the user is sent to
                    // accessibility settings with a hint; otherwise a dialog offers an engine
                    // download. Either way the toggle goes back off.
                    if (isTTSApp()) {
                        startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                        Toast.makeText(this, R.string.文字转语音, Toast.LENGTH_LONG).show();
                    } else {
                        new DownloadTTSDialog(this).show();
                    }
                    speech.setChecked(false);
                } else {
                    speech.setChecked(true);
                    Global.speech = true;
                    Hawk.put("speech", true);
                }
            } else {
                // The voice-data check did not pass, so speech stays off and the system screen for
                // installing voice data is opened.
                speech.setChecked(false);
                Intent intent = new Intent();
                intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.title_back, R.id.remind, R.id.vibrator, R.id.warning_layout, R.id.check_update, R.id.exit_login, R.id.speech, R.id.what_speech})
    @Override
    public void onClick(View view) {
        // A ToggleButton flips its checked state before its click listener runs, so isChecked
        // below already shows the new state.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.remind:
                // The label and saved flag change before the server answers. requestWorkStatus
                // reverts them when the request fails on the network.
                if (remind.isChecked()) {
                    Hawk.put("remind", true);
                    workStatus.setText(R.string.工作);
                    EventBus.getDefault().post(true,"request_new_order");
                    requestWorkStatus("staff/account/set_status", 1);
                } else {
                    Hawk.put("remind", false);
                    workStatus.setText(R.string.休息);
                    // Vibration depends on reminders, so turning reminders off also clears the
                    // vibrate toggle, its saved value and the global flag.
                    if (vibrator.isChecked()) {
                        vibrator.setChecked(false);
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                    EventBus.getDefault().post(false,"request_new_order"); // 取消轮训
                    requestWorkStatus("staff/account/set_status", 0);
                }
                break;
            case R.id.vibrator:
                // Vibration can only be turned on while reminders are on; otherwise the toggle is
                // undone and a snackbar explains why.
                if (remind.isChecked()) { // 不提醒当然也没有振动啦
                    if (vibrator.isChecked()) {
                        Hawk.put("vibrator", true);
                        Global.vibrator = true;
                    } else {
                        Hawk.put("vibrator", false);
                        Global.vibrator = false;
                    }
                } else {
                    vibrator.setChecked(false);
                    Global.vibrator = false;
                    SnackUtils.show(remind, getString(R.string.都不提醒了为什么还要振动呢), null);
                }
                break;
            case R.id.warning_layout:
                // Bound for clicks but has no action.
                break;
            case R.id.check_update:
                // Hands the update check to MainActivity through its static instance field.
                MainActivity.instance.upData(this, true);
                break;
            case R.id.exit_login:
                requestLoginOut();
                break;
            case R.id.speech:
                if (speech.isChecked()) {
                    // A new engine is created on every switch-on, and the last one is shut down.
                    // Global.speech is only set once onActivityResult confirms Chinese support.
                    if (tts != null) {
                        tts.shutdown();
                    }
                    tts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                        @Override
                        public void onInit(int status) {
                            // Only a successful init goes on to the voice-data check; otherwise
                            // nothing more happens and Global.speech keeps its old value.
                            if (status == TextToSpeech.SUCCESS) {
                                checkTts();
                            }
                        }
                    });
                } else {
                    // Turning speech off needs no engine check and takes effect at once.
                    Global.speech = false;
                    Hawk.put("speech", false);
                }
                break;
            case R.id.what_speech:
                Intent intent = new Intent(this, WhatSpeechActivity.class);
                // WhatSpeechActivity reads the help page address from the url extra.
                intent.putExtra("url", "http://www.vendor.example/wap/news/help-596.html");
                startActivity(intent);
                break;
        }
    }

    private void requestLoginOut() {
        CustomeroadingIndicatorDialog.showProgressDialog(SettingActivity.this);
        // Both outcomes end in loginOut. Success calls it in a try block that reports exceptions;
        // failure calls it after closing the dialog and then shows a network snackbar.
        HttpUtils.httpRequest("staff/entry/logout","",new HttpRequestCallback() {
            @Override
            public void onSuccess(StaffResponse response) {
                try {
                    loginOut();
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                } finally {
                    CustomeroadingIndicatorDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                CustomeroadingIndicatorDialog.dismiss();
                loginOut();
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    // 退出登录(不管网络情况如何都要退出登录)
    private void loginOut() {
        Intent intent = new Intent(this, NewLoginActivity.class);
        ActivityCollector.finishAll();
        // Clears the stored user, both tokens and the push registration id, so nothing from this
        // session is kept in Hawk.
        Hawk.put("user", null);
        Hawk.put("token", null);
        Hawk.put("upload_token",null);
        Hawk.put("register_id",null);
        // Push delivery stops, and the false posted next under request_new_order is the same event
        // the rest toggle sends to stop order polling.
        JPushInterface.stopPush(getApplicationContext()); // 停止推送服务
        EventBus.getDefault().post(false,"request_new_order"); // 取消轮训
        // SplashActivity checks Api.TOKEN with TextUtils.isEmpty, so an empty token sends the next
        // launch to the login screen.
        Api.TOKEN="";
        startActivity(intent);
    }

    /**
     * Sends {"status": status}, where 1 means work and 0 means rest. Success shows a snackbar. A
     * network failure puts the toggle, label, saved flag and polling back to the old status.
     */
    private void requestWorkStatus(String url, final int status) {
        // The body is {"status":1} for work or {"status":0} for rest.
        JSONObject object = new JSONObject();
        try {
            object.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.requestData(url, object.toString()).enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse mResponse = response.body();
                    // Only error "0" brings a snackbar. Any other code leaves the new state shown
                    // with no message, and a null body lands in the catch block.
                    if (mResponse.error.equals("0")) {
                        if (status == 1) {
                            SnackUtils.show(exitLogin, getString(R.string.开始工作), null);
                        } else {
                            SnackUtils.show(exitLogin, getString(R.string.休息中), null);
                        }
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }

            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                // Reverses onClick. For status 1, the toggle, saved flag and event all become
                // false and the label shows rest. For status 0, they all become true and the label
                // shows work.
                remind.setChecked(status != 1);
                Hawk.put("remind", status != 1);
                workStatus.setText(status == 1 ? R.string.休息 : R.string.工作);
                EventBus.getDefault().post(status != 1, "request_new_order");
                SnackUtils.show(exitLogin, getString(R.string.网络出了点小问题), null);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the engine created by the last switch-on of speech.
        if (tts != null) {
            tts.shutdown();
        }
    }

    public void checkTts() {
        // Asks the installed engine to check its voice data; the answer comes back in
        // onActivityResult under CHECK_CODE.
        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        startActivityForResult(checkIntent, CHECK_CODE);
    }


    public boolean isTTSApp() {
        // Walks the installed packages the app can see and returns true at the first
        // case-insensitive match on either engine package name; returns false if none match.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if ((packageInfo.packageName.equalsIgnoreCase("com.iflytek.speechcloud") || packageInfo.packageName.equalsIgnoreCase("com.google.android.tts"))) {
                return true;
            }
        }
        return false;
    }
}
