/*
 * Runs asynchronous HTTP calls through one shared OkHttpClient and hands results back on the main
 * thread. getInstance lazily builds the single instance. Each request method builds a Request and
 * enqueues it, so OkHttp runs it on its own threads and the body is read there. A Runnable is then
 * posted to a main-looper Handler that calls HttpCallback: status 200 leads to onSuccess with the
 * body text, any other status to onFail with a generic exception, and a transport error to onFail
 * with the IOException.
 */
package com.pi.util;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import okhttp3.RequestBody;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okhttp3.Response;
import okhttp3.OkHttpClient;
import okhttp3.Call;

/** okHttp网络请求工具类 */
public final class OkHttpUtils
{
    
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    
    private OkHttpClient okHttpClient;
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OkHttpUtils instance;
    
    private Handler mHandler;
    
    private OkHttpUtils()
    {
        // Bound to the main looper, so callbacks reach the UI thread whichever thread starts the
        // request.
        mHandler = new Handler(Looper.getMainLooper());
        
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // Connect, read and write each time out after 10 seconds, and a timeout reaches callers
        // through onFail.
        okHttpClientBuilder = okHttpClientBuilder
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);
        // Built once per instance, and with a single instance every call shares its connection
        // pool and threads.
        okHttpClient = okHttpClientBuilder.build();
    }
    
    public static OkHttpUtils getInstance()
    {
        // The first unlocked check skips the lock once the instance exists; the second, under the
        // lock, stops two racing threads from each building a client.
        if (instance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (instance == null)
                {
                    instance = new OkHttpUtils();
                }
            }
        }
        return instance;
    }
    
    /**
     * Both methods are invoked on the main thread through mHandler, so implementations may touch
     * views directly.
     */
    public interface HttpCallback
    {
        
        /** 请求失败回调 */
        void onFail(Exception ex);
        
        /** 请求成功回调 */
        void onSuccess(String s);
    }
    
    /** get方式请求数据 */
    public void getForString(final String url, final HttpCallback callBack)
    {
        // A malformed url makes Request.Builder throw on the caller's thread before anything is
        // enqueued.
        Request request = new Request.Builder().url(url).get().build();
        
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            
            @Override
            public void onFailure(Call call, final IOException e)
            {
                // 在主线程执行回调
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        callBack.onFail(e);
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {
                final int code = response.code();
                ResponseBody body = response.body();
                final String result;
                // The body is read here on OkHttp's thread because string() does network I/O and
                // consumes the body; only the finished String crosses to the main thread. A
                // missing body gives onSuccess(null) for status 200.
                if (body == null)
                    result = null;
                else
                    result = body.string();
                // 在主线程执行回调
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        // Only exactly 200 counts as success: 201 or 204 go to onFail, and the
                        // body read above is dropped.
                        if (code == 200)
                        {
                            callBack.onSuccess(result);
                        }
                        else
                        {
                            callBack.onFail(new Exception("状态码不为200!"));
                        }
                    }
                });
            }
        });
    }
    
    /** post方式，上报日志 */
    public void postForRealString(final String url, String sendBody, final HttpCallback callBack)
    {
        // sendBody is sent as given, so it must already be JSON text; the fixed headers below go
        // out with every call.
        RequestBody body =
            RequestBody.create(MediaType.parse("application/json"), sendBody);
        
        final Request request = new Request.Builder()
            .url(url)
            .addHeader("x-log-apiversion", "0.6.0")
            .addHeader("x-log-bodyrawsize", "0")
            .addHeader("Content-Type", "application/json")
            .addHeader("Accept", "text")
            .post(body)
            .build();
        
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            
            @Override
            public void onFailure(Call call, final IOException e)
            {
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        callBack.onFail(e);
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {
                final int code = response.code();
                ResponseBody body = response.body();
                final String result = body.string();
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        if (code == 200)
                        {
                            callBack.onSuccess(result);
                        }
                        else
                        {
                            callBack.onFail(new Exception("状态码不为200!"));
                            // The status code is logged only after onFail has run, for non-200
                            // replies.
                            LogUtils.d(" return code::", code);
                        }
                    }
                });
            }
        });
    }
    
    /** post方式，上报并获得回应数据 */
    public void postForString(final String url, JSONObject jsonParam, final HttpCallback callBack)
    {
        // jsonParam must be non-null; its toString() is sent as UTF-8 JSON under MEDIA_TYPE_JSON.
        RequestBody body =
            RequestBody.create(MEDIA_TYPE_JSON, jsonParam.toString());
        
        Request request = new Request.Builder().url(url).post(body).build();
        
        okHttpClient.newCall(request).enqueue(new Callback()
        {
            
            @Override
            public void onFailure(Call call, final IOException e)
            {
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        callBack.onFail(e);
                    }
                });
            }
            
            @Override
            public void onResponse(Call call, Response response)
                throws IOException
            {
                final int code = response.code();
                ResponseBody body = response.body();
                final String result = body.string();
                mHandler.post(new Runnable()
                {
                    
                    @Override
                    public void run()
                    {
                        if (code == 200)
                        {
                            callBack.onSuccess(result);
                        }
                        else
                        {
                            // The failure carries neither the status code nor the body, so callers
                            // cannot tell a 404 from a 500.
                            callBack.onFail(new Exception("状态码不为200!"));
                        }
                    }
                });
            }
        });
    }
}
