/*
 * Sends POST requests through one shared OkHttpClient and hands the outcome to a BaseCallback on
 * the main thread. request calls onBeforeRequest on the caller's thread and enqueues the call. The
 * body is read on OkHttp's worker thread and the result is posted to the main-looper Handler,
 * where deliver calls onResponse and then either onError or onSuccess. post_json sends the params
 * as a JSON body, and post_json_file sends them as multipart form fields alongside files.
 */
package com.dorrivik.xxfb.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dorrivik.xxfb.utils.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to the server and hands the parsed reply to the callback on the main thread. A reply
 * whose result is not "1" is refused: its resultNote is shown and onError is called.
 */
public class OkHttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper instance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    private final Gson mGson = new Gson();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * A lazily created singleton. It is synchronized so that two threads calling it at first use
     * do not create two instances.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    public <T> void post_json(Context context, String url, Map<String, ?> params, BaseCallback<T> callback) {
        RequestBody body = RequestBody.create(JSON, mGson.toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    public <T> void post_json_file(Context context, String url, Map<String, Object> params,
                                   Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // Every value becomes text through String.valueOf, so a null value is sent as the text
            // "null".
            builder.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
        }
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            // Each file becomes its own part under the entry's key, named by the file name, so a
            // key with three files yields three parts.
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        request(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        callback.onBeforeRequest(request);
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text = null;
                IOException error = null;
                try {
                    // The body is read here, off the main thread, because string() blocks on the
                    // network. The text or the read error is then carried into the main-thread
                    // runnable.
                    text = response.body().string();
                } catch (IOException e) {
                    error = e;
                }
                final String json = text;
                final IOException readError = error;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(response, json, readError, callback);
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Response response, String json, Exception readError, BaseCallback<T> callback) {
        callback.onResponse(response);
        // An HTTP status outside 200-299 or a failed read ends here; readError is null unless the
        // read failed.
        if (!response.isSuccessful() || readError != null) {
            callback.onError(response, response.code(), readError);
            return;
        }
        T bean;
        try {
            JsonObject reply = mGson.fromJson(json, JsonObject.class);
            // A reply without a result key passes as success, and result must equal "1" as text.
            // For example, {"result":"0","resultNote":"x"} shows x and calls onError with no
            // exception.
            if (reply.has("result") && !"1".equals(reply.get("result").getAsString())) {
                if (reply.has("resultNote")) {
                    ToastUtil.show(reply.get("resultNote").getAsString());
                }
                callback.onError(response, response.code(), null);
                return;
            }
            // The same JsonObject is converted into the callback's type argument, so an anonymous
            // BaseCallback<ResultBean> receives a ResultBean.
            bean = (T) mGson.fromJson(reply, callback.mType);
        } catch (RuntimeException e) {
            callback.onError(response, response.code(), e);
            return;
        }
        // onSuccess runs outside the try, so an exception thrown by the callback itself is not
        // turned into onError.
        callback.onSuccess(response, bean);
    }
}
