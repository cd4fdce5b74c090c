/*
 * Runs asynchronous HTTP GET requests through one shared OkHttp client and passes the body text or
 * the failure to a callback on the Android main thread. The client field is public and can be
 * replaced, so swapping it redirects every later call.
 */
package com.example.a602.ayxy_web.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.*;

public class OkHttpUtils {
    public static OkHttpClient client = new OkHttpClient();

    public static void get(String url, ResultCallback<String> callback) {
        // Posting through a main-looper handler moves both callbacks off OkHttp's worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read on the worker thread before posting, so the callback
                // receives a finished string.
                String body = response.body().string();
                handler.post(() -> callback.onSuccess(body));
            }
        });
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T response);

        public abstract void onFailure(Exception e);
    }
}
