// Replacement for okhttpfinal's RequestParams: the parts and headers of a multipart form post.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.net.URLConnection;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private final Headers.Builder headers = new Headers.Builder();

    public void addFormDataPart(String key, String value) {
        body.addFormDataPart(key, value == null ? "" : value);
    }

    public void addFormDataPart(String key, File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
        body.addFormDataPart(key, file.getName(), RequestBody.create(mediaType, file));
    }

    public void addHeader(String name, String value) {
        headers.add(name, value == null ? "" : value);
    }

    Headers headers() {
        return headers.build();
    }

    RequestBody body() {
        return body.build();
    }
}
