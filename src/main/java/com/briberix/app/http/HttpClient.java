/*
 * Sends form-encoded POSTs through one shared OkHttp client, either asynchronously with Gson
 * parsing and listener callbacks (get) or blocking with the raw body returned (postForm). Both
 * paths pass the target through url(), which can redirect every call to another server, and both
 * encode parameters with encodeForm. In get, OkHttp's callback thread reads and parses the reply,
 * then every outcome, success or failure, is handed to the main thread through mMainHandler, so
 * listeners never run on the network thread.
 */
package com.briberix.app.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.briberix.app.http.base.BaseRequest;
import com.briberix.app.http.base.BaseResponse;
import com.briberix.app.http.base.HttpResponseListener;
import com.briberix.app.util.DebugFlag;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 新接口（http.Req / http.Res）的网络层。
 * 请求：HTTP POST，表单 application/x-www-form-urlencoded; charset=UTF-8，参数为请求的参数表（值按 String.valueOf）。
 * 回复：JSON {"resultCode": int, "returnObject": {...}}，用 Gson 解析成 request.getResponseClazz()。
 * 回调在主线程：能解析的回复交给 onResponseSuccess（包括非 1000 的失败码），
 * 1003（登录失效）交给 onResponseFail(tag, 1003)，网络或解析失败交给 onResponseFail(tag, CODE_NETWORK_ERROR)。
 * tag 为请求类的简单类名。
 */
public class HttpClient {

    private static final String TAG = "HttpClient";

    /**
     * 网络不通、HTTP 非 2xx 或回复无法解析时给 onResponseFail 的码。
     */
    public static final int CODE_NETWORK_ERROR = -1;
    /**
     * 登录失效（账号不存在或签名不对），界面据此退出登录。
     */
    public static final int CODE_SESSION_INVALID = 1003;

    /**
     * 系统属性：后端地址，例如 http://127.0.0.1:8080。设置后所有请求的 scheme://host[:port] 换成它。
     */
    public static final String PROPERTY_API_SERVER = "api.server";

    /**
     * Shared by both request paths; the charset in the type matches the UTF-8 that encodeForm
     * uses.
     */
    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");

    /**
     * Created by the first getInstance call and kept for the process; getInstance is synchronized
     * so two threads cannot each build a client.
     */
    private static HttpClient sInstance;

    private final OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so every Runnable posted here, and with it every listener call,
     * runs on the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    private HttpClient(Context context) {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized HttpClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpClient(context);
        }
        return sInstance;
    }

    /**
     * 改写地址：设置了系统属性 api.server 时，把 url 的 scheme://host[:port] 换成它，路径和参数不变；
     * 未设置时原样返回。
     */
    public static String url(String url) {
        String server = System.getProperty(PROPERTY_API_SERVER);
        // A missing or blank property leaves the url untouched, so rewriting is off unless
        // api.server holds a non-blank value.
        if (url == null || server == null || server.trim().length() == 0) {
            return url;
        }
        server = server.trim();
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        int schemeEnd = url.indexOf("://");
        // Without "://" there is no host to find, so relative or malformed urls pass through as
        // they are.
        if (schemeEnd < 0) {
            return url;
        }
        // 主机部分在第一个 '/' 或 '?' 之前结束，其后的路径和查询串保留
        int hostEnd = url.length();
        for (int i = schemeEnd + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?') {
                hostEnd = i;
                break;
            }
        }
        return server + url.substring(hostEnd);
    }

    /**
     * 异步发送请求，结果在主线程回调 listener。
     */
    public void get(final BaseRequest request, final HttpResponseListener listener) {
        final String tag = request.getClass().getSimpleName();
        final String url = url(request.getUrl());
        DebugFlag.logNet(TAG, tag + " -> " + url);
        Request httpRequest = new Request.Builder()
                .url(url)
                .post(RequestBody.create(FORM, encodeForm(request.getParams())))
                .build();
        // OkHttp runs these callbacks on its own background thread, which is why results are
        // posted to mMainHandler instead of calling the listener directly.
        mOkHttpClient.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugFlag.logException(TAG, tag + " failed: " + e);
                deliverFail(listener, tag, CODE_NETWORK_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = null;
                try {
                    // A non-2xx status leaves body null, as does an IOException while reading;
                    // both end as CODE_NETWORK_ERROR, and the finally block closes the response in
                    // every case so the connection is released.
                    if (response.isSuccessful() && response.body() != null) {
                        body = response.body().string();
                    }
                } catch (IOException e) {
                    body = null;
                } finally {
                    response.close();
                }
                DebugFlag.logNet(TAG, tag + " <- HTTP " + response.code());
                if (body == null) {
                    deliverFail(listener, tag, CODE_NETWORK_ERROR);
                    return;
                }
                final BaseResponse parsed;
                try {
                    // getResponseClazz returns Class<?>, so the parse result is cast; a class
                    // outside BaseResponse makes the cast throw ClassCastException, which this
                    // RuntimeException catch turns into CODE_NETWORK_ERROR just like a JSON syntax
                    // error.
                    parsed = (BaseResponse) mGson.fromJson(body, request.getResponseClazz());
                } catch (RuntimeException e) {
                    DebugFlag.logException(TAG, tag + " parse error: " + e);
                    deliverFail(listener, tag, CODE_NETWORK_ERROR);
                    return;
                }
                // Gson returns null for an empty body, so an empty 2xx reply also ends as a
                // network error.
                if (parsed == null) {
                    deliverFail(listener, tag, CODE_NETWORK_ERROR);
                    return;
                }
                final int resultCode = parsed.getResultCode();
                if (resultCode == CODE_SESSION_INVALID) {
                    deliverFail(listener, tag, CODE_SESSION_INVALID);
                    return;
                }
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponseSuccess(parsed, tag, resultCode);
                    }
                });
            }
        });
    }

    /**
     * 同步 POST 表单，返回回复正文（旧接口 net.CFHttpEngine 在后台线程调用）。
     * 网络失败抛 IOException；HTTP 非 2xx 返回 null。
     */
    public String postForm(String url, Map<String, Object> params) throws IOException {
        String target = url(url);
        DebugFlag.logNet(TAG, "-> " + target);
        Request httpRequest = new Request.Builder()
                .url(target)
                .post(RequestBody.create(FORM, encodeForm(params)))
                .build();
        // execute blocks the calling thread until the reply arrives or one of the client's
        // timeouts fires; Android refuses such a call on the main thread.
        Response response = mOkHttpClient.newCall(httpRequest).execute();
        try {
            String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
            DebugFlag.logNet(TAG, "<- HTTP " + response.code());
            return body;
        } finally {
            response.close();
        }
    }

    private void deliverFail(final HttpResponseListener listener, final String tag, final int code) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResponseFail(tag, code);
            }
        });
    }

    /**
     * Pairs appear in the map's iteration order, which for BaseRequest's LinkedHashMap is
     * insertion order; URLEncoder turns spaces into '+' and a null value becomes the text "null".
     * Example: {a=1, b="x y"} gives "a=1&b=x+y".
     */
    static String encodeForm(Map<String, Object> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
