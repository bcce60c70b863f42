// Stands in for OkGo's request builder: gathers url, tag, headers, params, body and client, then
// runs the request on OkHttp off the main thread and reports back on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.ForwardingSource;
import okio.Okio;

public abstract class Request<T, R extends Request> {
    protected static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static final long PROGRESS_STEP = 64 * 1024;

    private final String url;
    private final HttpMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private Object tag;
    private OkHttpClient client;
    protected RequestBody body;

    protected Request(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /** A null map is ignored. Sent as the query string for GET, as a form otherwise (unless a body is set). */
    public R params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return self();
    }

    public R client(OkHttpClient client) {
        this.client = client;
        return self();
    }

    public void execute(Callback<T> callback) {
        onMain(() -> callback.onStart(this));
        okhttp3.Request request;
        try {
            request = build();
        } catch (RuntimeException e) { // bad url, header or param
            deliver(null, callback, new Response<>(null, e, null), false);
            return;
        }
        OkGo.getInstance().enqueue(client, request, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure goes straight to onError with no new attempt; OkGo itself retries a
                // call that timed out, up to its retry count.
                deliver(call, callback, new Response<>(null, e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // Any status outside 200 to 299 goes to onError here, and convertResponse is never
                // called for it; OkGo itself sends only 404 and codes of 500 and up to onError as
                // network errors and passes other codes, such as 401, to convertResponse.
                if (!raw.isSuccessful()) {
                    raw.close();
                    Exception e = new RuntimeException("HTTP " + raw.code() + " " + raw.message());
                    deliver(call, callback, new Response<>(null, e, raw), false);
                    return;
                }
                okhttp3.Response counted = raw.newBuilder().body(counting(raw.body(), callback)).build();
                try {
                    T converted = callback.convertResponse(counted);
                    deliver(call, callback, new Response<>(converted, null, counted), true);
                } catch (Throwable t) {
                    counted.close();
                    deliver(call, callback, new Response<>(null, t, counted), false);
                }
            }
        });
    }

    private okhttp3.Request build() {
        HttpUrl.Builder fullUrl = HttpUrl.get(url).newBuilder();
        RequestBody requestBody = body;
        if (method != HttpMethod.GET && requestBody == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            requestBody = form.build();
        } else {
            for (Map.Entry<String, String> p : params.entrySet()) {
                fullUrl.addQueryParameter(p.getKey(), p.getValue());
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                .url(fullUrl.build())
                .method(method.name(), requestBody)
                .tag(tag);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        return builder.build();
    }

    /** Reports downloadProgress every PROGRESS_STEP bytes and at the end, whoever reads the body. */
    private ResponseBody counting(ResponseBody responseBody, Callback<T> callback) {
        long total = responseBody.contentLength();
        ForwardingSource source = new ForwardingSource(responseBody.source()) {
            long read;
            long reported;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long n = super.read(sink, byteCount);
                if (n > 0) {
                    read += n;
                }
                if (read - reported >= PROGRESS_STEP || (n == -1 && read != reported)) {
                    reported = read;
                    Progress progress = new Progress(read, total);
                    onMain(() -> callback.downloadProgress(progress));
                }
                return n;
            }
        };
        return ResponseBody.create(Okio.buffer(source), responseBody.contentType(), total);
    }

    /** A cancelled call ends with onFinish alone. */
    private void deliver(Call call, Callback<T> callback, Response<T> response, boolean success) {
        onMain(() -> {
            if (call == null || !call.isCanceled()) {
                if (success) {
                    callback.onSuccess(response);
                } else {
                    callback.onError(response);
                }
            }
            callback.onFinish();
        });
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
