/*
 * Builds the requests the staff app sends to the single api.php endpoint on Api.HOST, either
 * through Retrofit or as okhttpfinal form posts. Every request carries the same client fields
 * (client API, OS, city ID, token, registration ID) plus an API name and an optional data string,
 * and the form posts add a User-Agent header. httpRequest and httpCityRequest wrap the caller's
 * callback, store any Set-Cookie header in BaseApplication.cookieStore, and turn the server's
 * error string into success, a login redirect or a failure code. All methods read static state in
 * Api and BaseApplication, so that state must be set before any call.
 */
package com.dorronor.waimaistaff.utils;

import android.text.TextUtils;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.dorronor.waimaistaff.interfaces.ApiRequestInterface;
import com.dorronor.waimaistaff.listener.HttpRequestCallback;
import com.dorronor.waimaistaff.listener.HttpRequestCityCallback;
import com.dorronor.waimaistaff.model.ActivityCollector;
import com.dorronor.waimaistaff.model.Api;
import com.dorronor.waimaistaff.model.CityResponse;
import com.dorronor.waimaistaff.model.StaffResponse;
import com.dorronor.waimaistaff.widget.BaseApplication;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUtils {

    /**
     * Each call builds a new OkHttpClient and Retrofit instance. The client shares
     * BaseApplication's cookie jar, retries on connection failure and gives up connecting after 15
     * seconds. Gson parses responses into model objects, with paths taken relative to Api.HOST.
     */
    public static ApiRequestInterface getRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new
                HttpLoggingInterceptor();
        // Request bodies and headers carry the token and cookies, so only basic lines are logged
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor
                (httpLoggingInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .cookieJar(BaseApplication.getCookieJar())
                .build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(Api.HOST)
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
        ApiRequestInterface apiRequestInterface = retrofit.create(ApiRequestInterface.class);
        return apiRequestInterface;
    }

    /**
     * Sends the same client fields through the Retrofit interface and returns an unexecuted Call
     * for the caller to enqueue or execute. The registration ID is sent as null whenever
     * TextUtils.isDigitsOnly accepts it, for example an empty ID or one such as "123". An ID such
     * as "1a2b" is passed through.
     */
    public static Call<StaffResponse> requestData(String name, String data) {
        ApiRequestInterface retrofit = HttpUtils.getRetrofit();
        return retrofit.requestData(name, "STAFF", "ANDROID", Api.CITY_ID, Api.TOKEN,
                TextUtils.isDigitsOnly(Api.registrationID) ? null : Api.registrationID, data);
    }

    /**
     * Uploads a file along with the usual client fields. The caller's callback receives the raw
     * StaffResponse, so httpRequest's network check, cookie capture and error-code handling do not
     * apply here.
     */
    public static void requestFileData(String api, final String data, File file,
                                       BaseHttpRequestCallback<StaffResponse> mRequestCallback) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("CLIENT_API", "STAFF");
        params.addFormDataPart("CLIENT_OS", "ANDROID");
        params.addFormDataPart("CITY_ID", Api.CITY_ID);
        params.addFormDataPart("REGISTER_ID", Api.registrationID);
        params.addFormDataPart("TOKEN", Api.TOKEN);
        params.addHeader("User-Agent", BaseApplication.useAgent);
        if (file != null) {
            // The verify endpoint gets the file under the photo part and every other API gets it
            // as face. A null file adds no file part at all.
            if (api.equals("staff/account/verify")) {
                params.addFormDataPart("photo", file);
            } else {
                params.addFormDataPart("face", file);
            }
        }
        // Null or empty data leaves the data part out entirely, whereas httpRequest always adds
        // it.
        if (!TextUtils.isEmpty(data)) {
            params.addFormDataPart("data", data);
        }
        params.addFormDataPart("API", api);
        HttpRequest.post(Api.HOST + "api.php", params, mRequestCallback);
    }

    /**
     * Posts an API call and reports the outcome through requestCallback. It calls onSuccess only
     * for error "0" and onFailure(-220, message) for other server errors. Transport failures reach
     * onFailure with the library's code, and onFailure(-1, ...) fires at once when there is no
     * network.
     */
    public static void httpRequest(String api, final String data, final HttpRequestCallback
            requestCallback) {

        // With no network no request is made, and the toast and the -1 failure are delivered
        // synchronously on the calling thread.
        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", "STAFF");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);

            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            params.addHeader("User-Agent", BaseApplication.useAgent);
            HttpRequest.post(Api.HOST + "api.php", params, new BaseHttpRequestCallback<StaffResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResponse(Response response, String realResponse, Headers headers) {
                    super.onResponse(response, realResponse, headers);
                    // Only the last Set-Cookie value is kept, because OkHttp's Headers.get returns
                    // the last header with that name. Each response overwrites the shared store.
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.HOST + "?api.php");
                    if (!TextUtils.isEmpty(realResponse)) {
                        Logger.json(realResponse);
                    }
                }

                @Override
                protected void onSuccess(StaffResponse response) {
                    super.onSuccess(response);
                    if ("0".equals(response.error)) {
                        requestCallback.onSuccess(response);
                    } else if ("101".equals(response.error)) {
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                    } else {
                        // The code -220 marks a server-side refusal that has already been toasted
                        // here. JPushBroadcast checks for it so it does not show a second toast.
                        requestCallback.onFailure(-220, response.message);
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorCode, String info) {
                    super.onFailure(errorCode, info);
                    // Transport failures are passed on unchanged with no toast here, which leaves
                    // user feedback to the caller.
                    requestCallback.onFailure(errorCode, info);
                    if (!TextUtils.isEmpty(info)) {
                        Logger.e(info);
                    }
                }
            });
        } else {
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            requestCallback.onFailure(-1, "无网络");
        }
    }

    /**
     * Follows the same flow as httpRequest, but parses the body as CityResponse and reports to
     * HttpRequestCityCallback. Any change to the shared error handling has to be made in both
     * methods.
     */
    public static void httpCityRequest(String api, final String data, final HttpRequestCityCallback
            requestCallback) {

        if (Utils.isHasNet(BaseApplication.context)) {
            final RequestParams params = new RequestParams();
            params.addFormDataPart("CLIENT_API", "STAFF");
            params.addFormDataPart("CLIENT_OS", "ANDROID");
            params.addFormDataPart("CITY_ID", Api.CITY_ID);
            params.addFormDataPart("TOKEN", Api.TOKEN);
            params.addFormDataPart("REGISTER_ID", Api.registrationID);

            params.addFormDataPart("API", api);
            params.addFormDataPart("data", data);
            params.addHeader("User-Agent", BaseApplication.useAgent);
            HttpRequest.post(Api.HOST + "api.php", params, new BaseHttpRequestCallback<CityResponse>() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onResponse(Response response, String realResponse, Headers headers) {
                    super.onResponse(response, realResponse, headers);
                    if (headers != null && headers.get("Set-Cookie") != null) {
                        BaseApplication.cookieStore = headers.get("Set-Cookie");
                    }
                    Logger.d(Api.HOST + "?api.php");
                    if (!TextUtils.isEmpty(realResponse)) {
                        Logger.json(realResponse);
                    }
                }

                @Override
                protected void onSuccess(CityResponse response) {
                    super.onSuccess(response);
                    if ("0".equals(response.error)) {
                        requestCallback.onSuccess(response);
                    } else if ("101".equals(response.error)) {
                        Utils.goLogin(ActivityCollector.getTopActivity());
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                    } else {
                        requestCallback.onFailure(-220, response.message);
                        Toast.makeText(BaseApplication.context, response.message, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int errorCode, String info) {
                    super.onFailure(errorCode, info);
                    requestCallback.onFailure(errorCode, info);
                    if (!TextUtils.isEmpty(info)) {
                        Logger.e(info);
                    }
                }
            });
        } else {
            Toast.makeText(BaseApplication.context, "当前无网络", Toast.LENGTH_SHORT).show();
            requestCallback.onFailure(-1, "无网络");
        }
    }
}
