/*
 * Shows the staff member's photo, name and mobile from the launching intent and lets the user
 * change each of them. Name and mobile edits open other screens with request code 1, and
 * onActivityResult updates the matching text when they return. A new photo comes either from the
 * camera, which is saved to a fixed file on external storage, or from a single-image picker. Both
 * photo sources are sent by uploadHead. A successful change posts an "account_changed" event on
 * the default EventBus.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;

import com.bumptech.glide.Glide;
import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.model.Verify;
import com.dorronor.waimaistaff.utils.HttpUtils;
import com.dorronor.waimaistaff.utils.ToastUtil;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.GlideCircleTransform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import okhttp3.Headers;

import org.simple.eventbus.EventBus;

public class BaseDataActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.set_head)
    LinearLayout setHead;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.set_name)
    LinearLayout setName;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.set_phone)
    LinearLayout setPhone;
    @BindView(R.id.iv_name_arrow)
    ImageView ivNameArrow;

    /**
     * Created anew each time the photo row is clicked, and unset until then.
     */
    PopupWindow chooseHeadPop;

    Verify verify;
    /**
     * Request codes for the album picker and the camera; both differ from the 1 used for the name
     * and mobile screens, so onActivityResult can tell the results apart.
     */
    final int REQUEST_IMAGE = 0x111;
    final int CAPTURE_IMAGE = 0x123;

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks up every bound id in
        // it.
        setContentView(R.layout.activity_base_data);
        ButterKnife.bind(this);
    }

    String face = "";

    /**
     * Stays -1 until initData parses the verify value.
     */
    int verifyStatus = -1;

    @Override
    public void initData() {
        super.initData();
        Intent i = getIntent();
        face = i.getStringExtra("face");
        verify = (Verify) getIntent()
                .getSerializableExtra("verify");
        // The launching intent must carry a "verify" extra whose verify string is numeric;
        // otherwise this line throws.
        verifyStatus = Integer.parseInt(verify.verify);
        titleName.setText(R.string.基本资料);
        if (null != i) {
            // Both an empty URL and a single space fall back to the bundled default picture.
            if (TextUtils.isEmpty(face)||TextUtils.equals(face, " ")) {
                setDefaultHead();
            } else {
                Glide.with(this).load(face + "")
                        .transform(new GlideCircleTransform(BaseDataActivity.this)).into(head);
            }
            name.setText(i.getStringExtra("name"));
            phone.setText(i.getStringExtra("mobile"));
        }

        // Example: a verify value of "1" parses to 1, which disables the name row and hides its
        // arrow; "0" or any other number leaves the name editable.
        if (verifyStatus == 1) {
            setName.setEnabled(false);
            ivNameArrow.setVisibility(View.GONE);
        } else {
            setName.setEnabled(true);
            ivNameArrow.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.title_back, R.id.set_head, R.id.set_name, R.id.set_phone})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.set_head:
                showChooseHead();
                break;
            // Both edit screens use request code 1, and the "type" extra in their result says
            // which field changed.
            case R.id.set_name:
                Intent i = new Intent(this, UpdateNameActivity.class);
                startActivityForResult(i, 1);
                break;
            case R.id.set_phone:
                Intent i1 = new Intent(this, UpdateMobileActivity.class);
                i1.putExtra("mobile", getIntent().getStringExtra("mobile"));
                startActivityForResult(i1, 1);
                break;

        }
    }

    private void showChooseHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.user_manager_pop, null);
        // The popup fills the screen, takes focus and has a transparent background, so the
        // activity shows behind its content.
        chooseHeadPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseHeadPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.transparent_bg));
        chooseHeadPop.showAtLocation(view, Gravity.BOTTOM, 0, 20);
        // Any touch that reaches the popup's root view closes it; returning false leaves the event
        // unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return false;
            }
        });

        // The popup layout's two option views are reused for camera and album, and their texts are
        // replaced.
        TextView man = (TextView) view.findViewById(R.id.man);
        TextView woman = (TextView) view.findViewById(R.id.woman);
        man.setText(R.string.拍照);
        woman.setText(R.string.从相册选择);
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No output file is given, so the camera app returns only a small Bitmap in the
                // result's "data" extra, which onActivityResult reads.
                Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(i, CAPTURE_IMAGE);
                dismiss();
            }
        });
        woman.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiImageSelector.create(BaseDataActivity.this).single().start(BaseDataActivity.this, REQUEST_IMAGE);
                dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks below are independent, and each acts only on its own request code with
        // RESULT_OK, so a cancelled screen changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("112233", "111");
            String type = data.getStringExtra("type");
            // An empty or missing type leaves both texts unchanged and sends no event; any type
            // other than "name" updates the mobile.
            if (!TextUtils.isEmpty(type)) {
                if (type.equals("name"))
                    name.setText(data.getStringExtra("value"));
                else
                    phone.setText(data.getStringExtra("value"));
                EventBus.getDefault().post(true,"account_changed");
                Snackbar.make(name, getString(R.string.修改成功), Snackbar.LENGTH_SHORT).show();
            }
        }

        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "123");
            // If external storage is not mounted, the photo is discarded and nothing is uploaded.
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return;
            }

            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            FileOutputStream fOut = null;
            // Each capture overwrites the same staff/head.jpg file, and mkdirs first creates the
            // folder if it is missing.
            String chooseFilePath = Environment.getExternalStorageDirectory() + "/staff/head.jpg";
            new File(Environment.getExternalStorageDirectory(), "staff").mkdirs();
            try {
                fOut = new FileOutputStream(chooseFilePath);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            } catch (FileNotFoundException e) {
                // The photo could not be written: nothing is uploaded.
                e.printStackTrace();
                ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                return;
            } finally {
                // The stream is flushed and closed before the upload reads the file, whether or
                // not the compress call succeeded.
                if (fOut != null) {
                    try {
                        fOut.flush();
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            uploadHead("staff/account/update_face", new File(chooseFilePath));
        }

        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            Log.d("112233", "321");
            List<String> path = data.getStringArrayListExtra("select_result");
            // Only the first path is used, which matches the picker's single-selection mode.
            uploadHead("staff/account/update_face", new File(path.get(0)));
        }
    }

    /**
     * Does nothing if the popup was never created or is already hidden.
     */
    private void dismiss() {
        if (null != chooseHeadPop && chooseHeadPop.isShowing()) {
            chooseHeadPop.dismiss();
        }
    }


    private void setDefaultHead() {
        // The bundled picture is rounded with Utils.toRoundBitmap so it matches the circular
        // photos that Glide loads.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.order_default_pic);
        Bitmap bm = Utils.toRoundBitmap(bitmap);
        head.setImageBitmap(bm);
    }

    private void uploadHead(String url, final File file) {
        Snackbar.make(setHead, R.string.正在上传, Snackbar.LENGTH_LONG).show();
        HttpUtils.requestFileData(url, "", file, new BaseHttpRequestCallback<StaffResponse>() {
            @Override
            protected void onSuccess(Headers headers, StaffResponse s) {
                try {
                    // An error code of "0" counts as success, and the local file, not a server
                    // URL, is then shown in the head view.
                    if (s.error.equals("0")) {
                        Glide.with(BaseDataActivity.this)
                                .load(file).transform(new GlideCircleTransform(BaseDataActivity.this)).into(head);
                        Snackbar.make(setHead, getString(R.string.上传成功), Snackbar.LENGTH_SHORT).show();
                        EventBus.getDefault().post(true,"account_changed");
                        // Setting RESULT_OK lets the calling screen know the photo changed once
                        // this screen finishes.
                        setResult(RESULT_OK);
                    } else {
                        Snackbar.make(setHead, s.message, Snackbar.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while handling the response, such as a null field, shows a
                    // toast and is written out by Utils.saveCrashInfo2File.
                    ToastUtil.show(getApplicationContext(), getString(R.string.出现异常));
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // After a request failure only a notice is shown, and the head view keeps its
                // previous picture.
                Snackbar.make(setHead, getString(R.string.网络出了点小问题), Snackbar.LENGTH_SHORT).show();
            }
        });
    }
}
