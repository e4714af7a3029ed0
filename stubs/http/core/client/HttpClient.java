/*
 * A shared, lazily made client posts the params as a form through okhttp; every outcome, a bad URL
 * included, reaches the callback on the main thread, the body via an unchecked cast to T.
 */
package http.core.client;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import http.core.client.request.BaseCallback;
import http.core.client.request.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the HTTP library the SDK's server calls use: posts the params as a form through
 * okhttp and answers on the main thread, the body text on HTTP 200, else a failure.
 */
public class HttpClient {

    private static HttpClient instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> void post(String url, RequestParams params, final BaseCallback<T> callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).post(form.build()).build();
        } catch (IllegalArgumentException e) {
            handler.post(() -> callback.onFailure(e, e.getMessage()));
            return;
        }
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(e, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String body = response.body().string();
                handler.post(() -> {
                    if (code == 200) {
                        callback.onSuccess((T) body);
                    } else {
                        callback.onFailure(new IOException("HTTP " + code), body);
                    }
                });
            }
        });
    }
}
