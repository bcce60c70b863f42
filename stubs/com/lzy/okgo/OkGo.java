// Stands in for OkGo (com.lzy.okgo), an HTTP library on OkHttp: the entry point that starts
// requests and cancels them by tag.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    // Calls in flight, whichever client runs them, so cancelTag reaches them all.
    private final Set<Call> calls = ConcurrentHashMap.newKeySet();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** The real library keeps the Application for its cache; requests here need nothing from it. */
    public OkGo init(android.app.Application app) {
        return this;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> PutRequest<T> put(String url) {
        return new PutRequest<>(url);
    }

    public void cancelTag(Object tag) {
        for (Call call : calls) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Runs the request on OkHttp's worker threads (on the given client, or the shared one). */
    public void enqueue(OkHttpClient custom, okhttp3.Request request, okhttp3.Callback callback) {
        Call call = (custom != null ? custom : client).newCall(request);
        calls.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                calls.remove(c);
                callback.onFailure(c, e);
            }

            @Override
            public void onResponse(Call c, okhttp3.Response response) throws IOException {
                calls.remove(c);
                callback.onResponse(c, response);
            }
        });
    }
}
