/*
 * Shows a web page in a WebView, taking the URL from the launching intent's "url" extra and
 * setting the staff token cookie before the first load. The page title and load progress are
 * mirrored in the header and the progress bar. initView must run before initData, because initData
 * uses the views ButterKnife binds there. Link clicks pass through shouldOverrideUrlLoading, which
 * sends tel: links to the dialer and rewrites cookies before loading. Page file inputs open an
 * image picker whose answer returns through onActivityResult to the stored callback, and both back
 * controls walk web history before closing.
 */
package com.dorronor.waimaistaff.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorronor.waimaistaff.R;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.utils.Utils;
import com.dorronor.waimaistaff.widget.BaseApplication;

public class WhatSpeechActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.web)
    WebView webView;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    JavaScriptInterface myJavaScriptInterface;
    private static final int REQUEST_FILE_PICKER = 1;
    private ValueCallback<Uri> mFilePathCallback4;
    @BindView(R.id.Progress)
    ProgressBar Progress;
    private String cookieStr;
    private String newUrl;

    @Override
    public void initView() {
        setContentView(R.layout.activity_speech);
        ButterKnife.bind(this);

    }

    @Override
    public void initData() {
        newUrl = getIntent().getStringExtra("url");

        myJavaScriptInterface = new JavaScriptInterface(WhatSpeechActivity.this);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();  //获取默认的userAgentString
        // Appends the app marker directly to the platform's default user agent, so served pages
        // can tell that requests come from this app.
        String newUa = ua + "com.dorronor.android";
        webSettings.setUserAgentString(newUa);


        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, so pages always reflect current server
        // data.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Dial links go to the dialer and are never loaded. Returning true stops the
                // WebView from handling them itself.
                if (url.startsWith("tel:")) {
                    //Generate call intent
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + url.substring(Math.max(url.lastIndexOf("/"), url.indexOf(":")) + 1)));
                    startActivity(intent);
                    return true;
                }
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptCookie(true);
                // Reads the current cookie for the target URL. A cookie that begins with KT-GUID
                // while BaseApplication.cookieStore is non-empty is replaced by the staff token
                // cookie; any other value is passed back unchanged.
                cookieStr = cookieManager.getCookie(url);

                if (!TextUtils.isEmpty(cookieStr)) {
                    if (cookieStr.startsWith("KT-GUID") && !Utils.isEmpty(BaseApplication.cookieStore)) {
                        cookieStr = "KT-STAFF_TOKEN=" + Api.TOKEN;
                    }
                }
                //覆盖掉旧Cookie

                Utils.synCookies(WhatSpeechActivity.this, url, cookieStr);
                //获取新的cookie
                cookieStr = cookieManager.getCookie(url);
                // The page is loaded here by hand after the cookie sync, so the request goes out
                // with the updated cookie. Returning true keeps the WebView from loading it a
                // second time.
                view.loadUrl(url);

                return true;
            }

            /**
             * 页面开始加载
             *
             * @param view    view
             * @param url     url
             * @param favicon favicon
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The bar stays visible from page start until onPageFinished hides it, and
                // onProgressChanged fills it in between.
                Progress.setVisibility(View.VISIBLE);
            }

            /**
             * 页面结束加载
             *
             * @param view view
             * @param url  url
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Progress.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient(){
           @Override
           public void onReceivedTitle(WebView view, String title) {
               super.onReceivedTitle(view, title);
               // The header shows the page's own title, replacing whatever text it held before.
               titleName.setText(title);
           }

            // Legacy file chooser callbacks
            public void openFileChooser( ValueCallback<Uri> uploadMsg) {
                // These overloads carry no @Override because they are not part of the public
                // WebChromeClient API, and older WebViews find them by signature. All three store
                // the callback in mFilePathCallback4 and open the same image picker under
                // REQUEST_FILE_PICKER, which onActivityResult uses to route the answer.
                mFilePathCallback4 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                mFilePathCallback4 = valueCallback;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mFilePathCallback4 = uploadMsg;
                Intent i = new Intent(Intent.ACTION_PICK);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_PICKER);
            }


            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    FileChooserParams fileChooserParams) {

                // Returning true promises the WebView that filePathCallback will be answered.
                // onActivityResult does this under FILECHOOSER_RESULTCODE_FOR_ANDROID_5.
                openFileChooserImplForAndroid5(filePathCallback);
                return true;
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Progress.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);

            }
        });

        // Set before the first load so the initial request already carries the staff token.
        // shouldOverrideUrlLoading repeats this for later links.
        cookieStr ="KT-STAFF_TOKEN=" + Api.TOKEN;

        Utils.synCookies( this, newUrl, cookieStr);


        webView.loadUrl(newUrl);
    }

    /**
     * app_return_link is marked as callable from JavaScript. It wraps the link in a message with
     * what 0 and posts it to mHandler, which only logs it.
     */
    private class JavaScriptInterface {
        Context mContext;

        JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void app_return_link(String link) {
            Log.e("+++++++++++", "return_link222=" + link);
            Message message=new Message();
            message.what=0;
            message.obj=link;
            mHandler.sendMessage(message);
        }
    }
    /**
     * Stores the Uri[] callback and opens a chooser over ACTION_GET_CONTENT for images. Only one
     * request is held at a time, so a second call made before a result arrives replaces the first
     * callback.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg){
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("image/*");
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Log.e("1111111111", "mHandler0000");
            }
        }
    };


    /** Hands the picked file (null when cancelled) to the page's file field that asked for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data yields null, which still answers the page's request.
        // Each callback is cleared after use, so it receives exactly one value.
        Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
        if (requestCode == REQUEST_FILE_PICKER && mFilePathCallback4 != null) {
            mFilePathCallback4.onReceiveValue(result);
            mFilePathCallback4 = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5 && mUploadMessageForAndroid5 != null) {
            // A picked content Uri becomes a one-element array, while a cancel passes null rather
            // than an empty array.
            mUploadMessageForAndroid5.onReceiveValue(result == null ? null : new Uri[]{result});
            mUploadMessageForAndroid5 = null;
        }
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        // Steps back through the page history first and closes the screen only when no history is
        // left. onBackPressed applies the same rule to the system back key.
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            this.finish();
        }

    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()){
            webView.goBack();
        }else {
            this.finish();
        }
    }


}
