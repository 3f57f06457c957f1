/*
 * Runs HTTP GETs on one shared OkHttp client and parses each successful body with one shared Gson.
 * getAsync queues the call and posts either the parsed object or the error to the main looper, so
 * ResultCallback methods run on the UI thread. getSync blocks the caller and throws instead. Both
 * go through parse, which closes the body and rejects a non-2xx code, a missing body or a JSON
 * null.
 */
package com.pelsalix.gamebox.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One shared OkHttp client. Answers are parsed with Gson into the callback's type and handed back
 * on the main thread.
 */
public class OkHttpClientManager {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    /**
     * Sends a GET; a failed call, a non-2xx answer or an unreadable body ends in onError.
     */
    @SuppressWarnings("unchecked")
    public static void getAsync(String url, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(() -> callback.onError(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Parsing runs on OkHttp's worker thread and only delivery is posted, so the
                    // UI thread never reads the network stream.
                    Object result = parse(response, callback.mType);
                    post(() -> callback.onResponse(result));
                } catch (Exception e) {
                    // Any exception from parse lands here, so HTTP, JSON and empty-body failures
                    // all reach onError.
                    post(() -> callback.onError(request, e));
                }
            }
        });
    }

    /**
     * Sends a GET on the calling thread and returns the parsed body.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getSync(String url, Class<T> cls) throws IOException {
        return (T) parse(client.newCall(new Request.Builder().url(url).build()).execute(), cls);
    }

    private static Object parse(Response response, Type type) throws IOException {
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            Object result = gson.fromJson(body.string(), type);
            // Gson gives null for an empty body or the literal null; rejecting it keeps null out
            // of onResponse.
            if (result == null) {
                throw new JsonParseException("empty body");
            }
            return result;
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public abstract static class ResultCallback<T> {
        final Type mType;

        public ResultCallback() {
            // Reads the type argument of the anonymous subclass, e.g. new
            // ResultCallback<GameDetail>() {} yields GameDetail; a raw subclass falls back to
            // Object.
            Type superclass = getClass().getGenericSuperclass();
            mType = superclass instanceof ParameterizedType
                    ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                    : Object.class;
        }

        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(T response);
    }
}
