// Stands in for OkGo's HttpLoggingInterceptor: an OkHttp interceptor that logs each request and
// response (line, headers, body) to a java.util.logging logger named by the tag.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.RequestBody;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    /**
     * Only BODY exists in this stub, and a null level stands for no logging. OkGo's own Level also
     * has NONE, BASIC and HEADERS.
     */
    public enum Level { BODY }

    private final Logger logger;
    private Level printLevel;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        okhttp3.Request request = chain.request();
        if (printLevel == null) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url() + "\n" + request.headers());
        RequestBody body = request.body();
        if (body != null && !body.isOneShot()) {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            logger.log(colorLevel, buffer.readUtf8());
        }
        long start = System.nanoTime();
        okhttp3.Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1_000_000;
        logger.log(colorLevel, "<-- " + response.code() + " " + response.message() + " " + request.url()
                + " (" + ms + "ms)\n" + response.headers());
        logger.log(colorLevel, response.peekBody(MAX_LOGGED_BODY).string());
        return response;
    }
}
