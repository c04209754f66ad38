/*
 * Shows a full-screen popup where the user types an image verification code before an SMS code is
 * sent. The constructor inflates the popup, fetches the code image at once and wires three taps:
 * the image fetches a new one, cancel dismisses the popup, and confirm passes the typed text to
 * SandSmsCodeListener. A worker thread downloads the image and hands it to mhandler, which updates
 * the ImageView on the thread that created this object, so that thread must have a Looper. Callers
 * show the popup with ShowImageCodePoouWindow.
 */
package com.dorronor.waimaistaff.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.widget.BaseApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageCodeUtils {


    private PopupWindow ImagePupwindow;
    private final ImageView ImageCode;
    private Context context;
    /**
     * Receives SUCCESS with a decoded bitmap or ERROR from the download thread. A Handler built
     * with no arguments binds to the Looper of the thread that constructs it.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    ImageCode.setImageBitmap((Bitmap) msg.obj);
                    break;
                case ERROR:
                    ToastUtil.show(context, R.string.请求超时);
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * These are the message codes for mhandler: 2 carries a bitmap in obj, and 1 means the request
     * could not be started.
     */
    private static final int SUCCESS = 2;
    private static final int ERROR = 1 ;

    public ImageCodeUtils(Context context, final SandSmsCodeListener mSandSmsCodeListener) {
        this.context = context;
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_popuwindow_imagecode, null);
        final EditText ImagecodeEd = view.findViewById(R.id.ImagecodeEd);
        ImageCode = view.findViewById(R.id.imagecode);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView sureButton = view.findViewById(R.id.trueButton);
        // The first image is requested before the popup exists, so it may arrive before or after
        // the popup is shown. The handler only touches ImageCode, which is already assigned by
        // this point.
        RequestImageCode();

        ImagePupwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestImageCode();
            }
        });
        ScrollView upwindow_ad_dialog_layout = view.findViewById(R.id.layout);
        Drawable popView_bg_temp = upwindow_ad_dialog_layout.getBackground();
        // An alpha of 127 out of 255 makes the background about half opaque.
        popView_bg_temp.setAlpha(127);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ImagecodeEd.getText())){
                    ToastUtil.show(context,R.string.图片验证码不能为空);
                    return;
                }
                // The listener fires only while the popup is showing, so a tap after it is
                // dismissed sends no second code.
                if (ImagePupwindow != null && ImagePupwindow.isShowing()) {
                    ImagePupwindow.dismiss();
                    mSandSmsCodeListener.SendSmsCode(ImagecodeEd.getText().toString());
                }
            }
        });
        ImagePupwindow.setContentView(view);

    }

    /**
     * 获取图片验证码
     */
    private void RequestImageCode() {
        // The POST carries only API=magic/verify and shares BaseApplication's cookie jar. Any
        // cookie the server sets with the image is therefore sent on later requests that use that
        // jar.
        new Thread() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(BaseApplication.getCookieJar()).build();
                    RequestBody requestBody = new FormBody.Builder().add("API", "magic/verify").build();
                    final Request request = new Request.Builder().url(Api.HOST + "api.php").post(requestBody).build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            ToastUtil.show(context, R.string.网络异常);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // decodeStream returns null for a body that is not an image, and in
                            // that case the ImageView is cleared instead of keeping the old code.
                            Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                            response.close();
                            Message msg = Message.obtain();
                            msg.what = SUCCESS;
                            msg.obj = bitmap;
                            mhandler.sendMessage(msg);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = Message.obtain();
                    msg.what = ERROR;
                    mhandler.sendMessage(msg);
                }
            }
        }.start();

    }

    public void ShowImageCodePoouWindow(View view){
        // Nothing happens if the popup is already visible, so repeated calls do not stack windows.
        if (ImagePupwindow != null && !ImagePupwindow.isShowing()) {
            ImagePupwindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public interface SandSmsCodeListener {
        void SendSmsCode(String imageCode);
    }
}
