// Replacement for okhttpfinal's HttpRequest: multipart POST and GET on okhttp3, JSON parsed with Gson.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /** onFailure codes: transport failure, and a body that does not parse into the callback's type. */
    public static final int ERROR_NETWORK = 1001;
    public static final int ERROR_PARSE = 1002;

    private static CookieJar cookieJar = CookieJar.NO_COOKIES;
    private static OkHttpClient client;

    /** The application calls this once in onCreate; the client is built on the first request. */
    public static synchronized void setCookieJar(CookieJar jar) {
        cookieJar = jar == null ? CookieJar.NO_COOKIES : jar;
        client = null;
    }

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(cookieJar).build();
        }
        return client;
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback<?> callback) {
        RequestParams p = params == null ? new RequestParams() : params;
        send(new Request.Builder().url(url).headers(p.headers()).post(p.body()).build(), callback);
    }

    public static void get(String url, BaseHttpRequestCallback<?> callback) {
        send(new Request.Builder().url(url).get().build(), callback);
    }

    private static void send(Request request, final BaseHttpRequestCallback<?> callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
            }
        });
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text;
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                final String body = text;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        deliver(callback, response, body);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(BaseHttpRequestCallback<T> callback, Response response, String body) {
        callback.onResponse(response, body, response.headers());
        if (!response.isSuccessful()) {
            callback.onFailure(response.code(), response.message());
            return;
        }
        T result;
        try {
            result = callback.type == String.class ? (T) body : (T) new Gson().fromJson(body, callback.type);
        } catch (RuntimeException e) {
            callback.onFailure(ERROR_PARSE, String.valueOf(e.getMessage()));
            return;
        }
        if (result == null) {
            callback.onFailure(ERROR_PARSE, "empty response");
            return;
        }
        callback.onSuccess(response.headers(), result);
        callback.onSuccess(result);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
