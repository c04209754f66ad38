/*
 * Reads the rider's Verify from the intent extra "verify" and shows its state; only unverified
 * states enable picking and submitting. Pick opens a single-image selector, onActivityResult keeps
 * the chosen file in photo and previews it, and submit uploads that file. On a reply with error
 * "0" the screen returns RESULT_OK to the caller and closes.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.model.Verify;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.SnackUtils;

import java.io.File;
import java.util.List;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import me.nereo.multi_image_selector.MultiImageSelector;
import okhttp3.Headers;

/**
 * 身份认证: shows the verification state; unless verified or under review, the rider picks an ID
 * photo and submits it.
 */
public class SetIdentityActivity extends BaseActivity implements View.OnClickListener {
    private static final int REQUEST_IMAGE = 2;
    private TextView verifyState;
    private ImageView identity;
    private Button pick;
    private Button submit;
    /**
     * Null until an image is picked; submit checks it before uploading.
     */
    private File photo;

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_identity);
        verifyState = (TextView) findViewById(R.id.tv_verify_state);
        identity = (ImageView) findViewById(R.id.iv_identity);
        pick = (Button) findViewById(R.id.btn_pick);
        submit = (Button) findViewById(R.id.btn_submit);
        findViewById(R.id.title_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        ((TextView) findViewById(R.id.title_name)).setText(R.string.实名认证);
        Verify verify = (Verify) getIntent().getSerializableExtra("verify");
        // A missing extra counts as "3", which falls into the unverified branch below.
        String state = verify == null ? "3" : verify.verify;
        if ("1".equals(state)) {
            verifyState.setText(R.string.已认证);
        } else if ("0".equals(state)) {
            verifyState.setText(R.string.待审核);
        } else {
            // "2", "3" and any unknown state end here: "2" asks to apply again and the rest show
            // 未认证. Only these states get click listeners on pick and submit.
            verifyState.setText("2".equals(state) ? R.string.请重新申请哦 : R.string.未认证);
            pick.setOnClickListener(this);
            submit.setOnClickListener(this);
            return;
        }
        // Verified or pending: the buttons are hidden and never get listeners.
        pick.setVisibility(View.GONE);
        submit.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        } else if (v == pick) {
            MultiImageSelector.create(this).single().start(this, REQUEST_IMAGE);
        } else if (photo == null) {
            // Any click that is neither back nor pick comes from submit, the only other view with
            // this listener; without a photo it just shows a hint.
            SnackUtils.show(submit, getString(R.string.请选择证件照片), null);
        } else {
            // Uploads the file to staff/account/verify with an empty string as the second
            // argument; the reply arrives in the callback below.
            HttpUtils.requestFileData("staff/account/verify", "", photo, new BaseHttpRequestCallback<StaffResponse>() {
                @Override
                protected void onSuccess(Headers headers, StaffResponse s) {
                    if ("0".equals(s.error)) {
                        // RESULT_OK tells the caller that the application was accepted.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        SnackUtils.show(submit, s.message, null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    super.onFailure(errorCode, msg);
                    SnackUtils.show(submit, getString(R.string.网络出了点小问题), null);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK && data != null) {
            // The selector returns paths under "select_result"; in single mode only the first one
            // is used.
            List<String> paths = data.getStringArrayListExtra("select_result");
            if (paths != null && !paths.isEmpty()) {
                photo = new File(paths.get(0));
                // Decodes the file at full size for the preview.
                identity.setImageBitmap(BitmapFactory.decodeFile(photo.getPath()));
            }
        }
    }
}
