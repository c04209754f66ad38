/*
 * Shows and edits the signed-in staff member's profile. initView sets the layout, binds the views
 * and registers on the event bus. initData needs those bound views, so it relies on initView
 * having run. It starts the staff/account/index request and shows the group from the Hawk cache. A
 * successful response stores the profile in data, caches it, sets the verify and bank labels, and
 * calls initAccount for the avatar, name, phone and sex. Rows open edit screens with request code
 * 1. A RESULT_OK result or a true user_changed event reloads the profile. Sex is changed in place
 * through a popup and staff/account/sex.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Data;
import com.dorronor.waimaistaff.model.Global;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GlideCircleTransform;
import com.orhanobut.hawk.Hawk;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * It implements View.OnClickListener so that the generated binder can route every bound row's
 * click to the one onClick.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.user_title_layout)
    RelativeLayout userTitleLayout;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.set_sex)
    LinearLayout setSex;

    @BindView(R.id.set_bank)
    LinearLayout setBank;
    @BindView(R.id.update_pwd)
    LinearLayout updatePwd;
    @BindView(R.id.progress_wheel)
    LinearLayout progress;
    @BindView(R.id.identity_status)
    TextView identityStatus;
    @BindView(R.id.tv_groupInfo)
    TextView tvGroupInfo;
    @BindView(R.id.set_identity)
    LinearLayout setIdentity;
    @BindView(R.id.bank_status)
    TextView bankStatus;
    /**
     * This is recreated on each tap of the sex row, and dismiss() acts on the newest one.
     */
    PopupWindow chooseSexPop;
    /**
     * This is the cached profile read in initData and is used only for the group line; the live
     * profile is held in data.
     */
    Data userData;

    @Override
    public void initData() {
        super.initData();
        requestUserData();
        // requestUserData only enqueues the call, so this reads the profile cached by an earlier
        // successful load, if there is one. The fresh profile arrives later in the callback.
        userData = Hawk.get("user");
        // With no cached profile, the group line keeps its layout text, because the network
        // response never updates it. An empty group_name falls back to a separate string resource.
        if (userData != null)
            tvGroupInfo.setText(getString(R.string.所属配送站m)+(TextUtils.isEmpty(userData.group.group_name) ? getString(R.string.暂无所属配送站) : userData.group.group_name));
        titleName.setText(R.string.资料管理);
    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind looks views up in it. Registering on the
        // bus lets changed() receive user_changed posts until onDestroy.
        setContentView(R.layout.activity_user_manager);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick({R.id.set_bank, R.id.set_identity, R.id.set_sex, R.id.title_back, R.id.update_intro, R.id.update_pwd, R.id.user_title_layout})
    @Override
    public void onClick(View view) {
        // The extras come from data, which is set only by a successful profile response, so the
        // rows that need it do nothing before one. Every edit screen uses request code 1, so
        // onActivityResult handles them all the same way.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.user_title_layout:
                if (data == null) break;
                intent.setClass(this, BaseDataActivity.class);
                intent.putExtra("face", data.face);
                intent.putExtra("name", data.name);
                intent.putExtra("mobile", data.mobile);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_identity:
                if (data == null) break;
                intent.setClass(this, SetIdentityActivity.class);
                intent.putExtra("verify", data.verify);
                startActivityForResult(intent, 1);
                break;
            // The bank row, like update_intro, passes no extras, so it opens even before the
            // profile has loaded.
            case R.id.set_bank:
                intent.setClass(this, SetBankActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.update_pwd:
                if (data == null) break;
                intent.setClass(this, UpdatePasswordActivity.class);
                intent.putExtra("phone", data.mobile);
                startActivityForResult(intent, 1);
                break;
            case R.id.set_sex:
                showChooseSex();
                break;
            case R.id.update_intro:
                intent.setClass(this, UpdateIntroActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK counts as a change. It shows a success snackbar and
        // reloads so the labels match the server, while a cancelled edit changes nothing. The
        // Intent parameter shadows the profile field data here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SnackUtils.show(setSex, getString(R.string.修改成功), null);
            requestUserData();
        }
    }

    private void showChooseSex() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup is full-screen and focusable, so the transparent area around the two choices
        // covers the screen and receives touches.
        chooseSexPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseSexPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        // 5 * 4 gives a y offset of 20 pixels, which with BOTTOM gravity moves the popup up by
        // that much.
        chooseSexPop.showAtLocation(view, Gravity.BOTTOM, 0, 5 * 4);
        // Touches that the two choices don't consume reach this listener and close the popup.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });
        TextView man = (TextView) view.findViewById(R.id.man);
        TextView women = (TextView) view.findViewById(R.id.woman);
        man.setText(R.string.男);
        women.setText(R.string.女);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 1 and 2 are what initAccount maps back from data.sex as "1" and "2".
                requestUpdateSex(1);
                dismiss();
            }
        });
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdateSex(2);
                dismiss();
            }
        });
    }

    private void dismiss() {
        if (chooseSexPop != null && chooseSexPop.isShowing()) {
            chooseSexPop.dismiss();
        }
    }

    /**
     * The label changes only after the server answers with error "0", so a rejected or failed
     * request leaves the old value shown.
     */
    private void requestUpdateSex(final int sex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sex", sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Call<StaffResponse> call = HttpUtils.requestData("staff/account/sex", jsonObject.toString());
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                // Any exception here, including a null body, lands in the catch, which shows a
                // toast and writes the exception to the crash file.
                try {
                    StaffResponse staffResponse = response.body();
                    if (staffResponse.error.equals("0")) {
                        if (sex == 1) {
                            // UserManagerActivity.this.sex names the TextView field, because the
                            // int parameter sex shadows it.
                            UserManagerActivity.this.sex.setText(R.string.男);
                        } else {
                            UserManagerActivity.this.sex.setText(R.string.女);
                        }
                        SnackUtils.show(setSex, getString(R.string.修改成功), null);
                    } else {
                        SnackUtils.show(setSex, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
            }
        });
    }

    /**
     * This is the latest profile from a successful index response. It is null until one arrives,
     * which is what the onClick checks test.
     */
    Data data;

    /**
     * It posts an empty body, and each success replaces data and the cache, so callers refresh
     * simply by calling it again.
     */
    private void requestUserData() {
        Call<StaffResponse> call = HttpUtils.requestData("staff/account/index", "");
        call.enqueue(new Callback<StaffResponse>() {
            @Override
            public void onResponse(Call<StaffResponse> call, Response<StaffResponse> response) {
                try {
                    StaffResponse staffResponse = response.body();

                    if (staffResponse.error.equals("0")) {
                        data = staffResponse.data;
                        // Cached under "user" so that initData on a later launch can show the
                        // group before this request returns.
                        Hawk.put("user",data);
                        Global.intro = data.intro;
                        // The progress view is hidden only on success and stays up after a failure
                        // or a server error.
                        progress.setVisibility(View.GONE);

                        // Codes "3" and "2" share one label, while "1" and "0" each have their
                        // own. Any other value leaves the label unchanged.
                        if (data.verify.verify.equals("3")|| data.verify.verify.equals("2")) {
                            identityStatus.setText(R.string.未认证);
                        }else if(data.verify.verify.equals("1")){
                            identityStatus.setText(R.string.已认证);
                        }else if(data.verify.verify.equals("0")){
                            identityStatus.setText(R.string.待审核);
                        }
                        if (TextUtils.isEmpty(data.account_info.account_name)) {
                            bankStatus.setText(R.string.未认证);
                        } else {
                            bankStatus.setText(R.string.已认证);
                        }
                        // Because it runs last, an exception in the status code above skips it and
                        // goes to the catch.
                        initAccount();
                    } else {
                        SnackUtils.show(setSex, staffResponse.message, null);
                    }
                } catch (Exception e) {
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(Call<StaffResponse> call, Throwable t) {
                SnackUtils.show(setSex, getString(R.string.网络出了点小问题), null);
                Log.d("112233", t.toString());
            }
        });
    }


    /**
     * The bus calls this by tag, and a false payload does nothing.
     */
    @Subscriber(tag = "user_changed")
    private void changed(boolean changed) {
        if (changed) {
            requestUserData();
        }
    }

    private void initAccount() {
        if (data != null) {
            if (TextUtils.isEmpty(data.face) || TextUtils.equals(data.face, " ")) {
                // 如果没有头像或头像链接地址为空，就使用默认图片
                head.setImageBitmap(Utils.toRoundBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic)));
            } else {
                // Glide ties the load to this activity's lifecycle and crops the image to a circle
                // before showing it in head.
                Glide.with(this).load("" + data.face).transform(new GlideCircleTransform(this)).into(head);
            }
            userPhone.setText(data.mobile);
            userName.setText(data.name);
            Global.from=data.from;
            // These are the same codes that requestUpdateSex sends, and any other value shows the
            // unset text.
            if (data.sex.equals("1")) {
                sex.setText(R.string.男);
            } else if (data.sex.equals("2")) {
                sex.setText(R.string.女);
            } else {
                sex.setText(R.string.未设置);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the register in initView so that the bus stops calling changed() on a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
