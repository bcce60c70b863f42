/*
 * Wraps OkGo in a lazily created singleton that sends HTTP requests and reports each outcome
 * through a two-method string callback. init must run first to store the application context, and
 * every full send method checks that context and reports an error instead of sending if it is
 * missing. The shorter overloads fill in the base URL and token from SPUtil, then delegate to a
 * full form. The full form joins base URL and path, adds a Bearer Authorization header, and maps
 * network failures to readable messages. Only form-parameter requests carry the shared tag, so
 * destroy cancels only those.
 */
package com.galnotra.common.network;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.PutRequest;
import com.galnotra.common.utils.SPUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Map;

public class OkGoHelper {
    private static final String TAG = "OkGoHelper";
    /**
     * Created on the first getInstance call and shared afterwards; nothing in this class clears it
     * once set.
     */
    private static OkGoHelper instance; // 单例实例
    /**
     * Null until init runs; each full send method checks it before building a request.
     */
    private Context context; // 应用级 Context

    // 私有构造函数
    private OkGoHelper() {

    }

    // 获取单例实例
    public static OkGoHelper getInstance() {
        // The outer check skips locking once the instance exists; the inner check under the lock
        // stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (OkGoHelper.class) {
                if (instance == null) {
                    instance = new OkGoHelper();
                }
            }
        }
        return instance;
    }

    // 初始化 Context
    public void init(Context context) {
        // Keeps the application context rather than the one passed in, so an Activity passed here
        // is not held by the long-lived singleton.
        this.context = context.getApplicationContext();
    }

    // 发送 GET/POST 请求（带参数）
    public void sendRequestWithParams(String path,                               // API路径
                                      HttpMethod method,                         // GET/POST
                                      Map<String, String> params, // 请求参数
                                      RequestCallback callback) {                // 请求回调

        // Takes the stored base URL from SPUtil and delegates; the next overload then fills in the
        // stored token.
        sendRequestWithParams(SPUtil.getBaseUrl(context),path,method,params,callback);
    }

    public void sendRequestWithParams(String baseUrl,
                                      String path,                               // API路径
                                      HttpMethod method,                         // GET/POST
                                      Map<String, String> params, // 请求参数
                                      RequestCallback callback) {                // 请求回调
        // Fills in the stored token from SPUtil, so callers that pass their own base URL still
        // send the saved token.
        sendRequestWithParams(baseUrl,path,method,params,SPUtil.getToken(context),callback);
    }

    /**
     * Sends asynchronously. The callback gets the raw body on success, or one message string when
     * init was skipped, the method is unsupported, or the request fails. Only GET and POST are
     * handled here.
     */
    public void sendRequestWithParams(String baseUrl,
                                      String path,                               // API路径
                                      HttpMethod method,                         // GET/POST
                                      Map<String, String> params, // 请求参数
                                      String token,                              // Token
                                      RequestCallback callback) {                // 请求回调
        // 检查 Context 是否初始化
        if (context == null) {
            callback.onError("请先调用 init 方法初始化 Context");
            return;
        }

        // Plain concatenation with no separator handling: base "api" and path "/login" give
        // "api/login", while a base ending in "/" would give "api//login".
        String fullUrl = baseUrl + path; // 构建完整 URL

        // Both branches share the same tag, header and error mapping and differ only in verb. A
        // token "abc" gives the header "Bearer abc", and a null token becomes "Bearer null"
        // through string concatenation.
        if (method == HttpMethod.GET) {
            // 发送 GET 请求
            OkGo.<String>get(fullUrl)
                    .tag(TAG)
                    .headers("Authorization", "Bearer " + token) // 添加 Token
                    .params(params) // 添加参数
                    .execute(new StringCallback() {
                        // Hands back the body unparsed; decoding and checking the server's status
                        // code are left to the caller.
                        @Override
                        public void onSuccess(Response<String> response) {
                            callback.onSuccess(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Timeout is tested before ConnectException so each gets its own
                            // message; any other failure falls through to the generic message
                            // carrying the exception text.
                            Throwable exception = response.getException();
                            if (exception instanceof SocketTimeoutException) {
                                callback.onError("请求超时，请检查网络连接");
                            } else if (exception instanceof ConnectException) {
                                callback.onError("无法连接到服务器，请检查网络");
                            } else {
                                callback.onError("请求失败: " + exception.getMessage());
                            }
                        }
                    });
        } else if (method == HttpMethod.POST) {
            // 发送 POST 请求
            OkGo.<String>post(fullUrl)
                    .tag(TAG)
                    .headers("Authorization", "Bearer " + token)
                    .params(params)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            callback.onSuccess(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Same mapping as the GET branch, so callers see identical messages
                            // for either verb.
                            Throwable exception = response.getException();
                            if (exception instanceof SocketTimeoutException) {
                                callback.onError("请求超时，请检查网络连接");
                            } else if (exception instanceof ConnectException) {
                                callback.onError("无法连接到服务器，请检查网络");
                            } else {
                                callback.onError("请求失败: " + exception.getMessage());
                            }
                        }
                    });
        } else {
            // Any other method, such as PUT or DELETE, is rejected through the callback and no
            // request is sent.
            callback.onError("不支持的请求方法: " + method);
        }
    }

    // 发送 JSON 数据的 POST 请求
    public void sendRequestWithJson(String path,
                                    String jsonData,
                                    RequestCallback callback) {

        // Delegates with the stored base URL; the next overload adds the stored token.
        sendRequestWithJson(SPUtil.getBaseUrl(context),path,jsonData,callback);
    }


    public void sendRequestWithJson(String baseUrl,
                                    String path,     // API路径
                                    String jsonData, // JSON数据
                                    RequestCallback callback) {

        sendRequestWithJson(baseUrl,path,jsonData,SPUtil.getToken(context),callback);
    }

    /**
     * Always POSTs the body as JSON through upJson. Unlike the form requests, it sets no tag, so
     * destroy does not cancel it.
     */
    public void sendRequestWithJson(String baseUrl,
                                    String path,
                                    String jsonData,
                                    String token,
                                    RequestCallback callback) {
        // 检查 Context 是否初始化
        if (context == null) {
            callback.onError("请先调用 init 方法初始化 Context");
            return;
        }

        String fullUrl = baseUrl + path; // 构建完整 URL

        OkGo.<String>post(fullUrl)
                .headers("Authorization", "Bearer " + token)
                .upJson(jsonData) // 上传 JSON 数据
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        callback.onSuccess(response.body());
                    }

                    @Override
                    public void onError(Response<String> response) {
                        Throwable exception = response.getException();
                        if (exception instanceof SocketTimeoutException) {
                            callback.onError("请求超时，请检查网络连接");
                        } else if (exception instanceof ConnectException) {
                            callback.onError("无法连接到服务器，请检查网络");
                        } else {
                            callback.onError("请求失败: " + exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Lets the caller choose POST or PUT for a JSON body. These requests are untagged too, so
     * destroy leaves them running.
     */
    public void sendRequestWithJson(String baseUrl,
                                    String path,
                                    String jsonData,
                                    String token,
                                    HttpMethod method,
                                    RequestCallback callback) {
        // 检查 Context 是否初始化
        if (context == null) {
            callback.onError("请先调用 init 方法初始化 Context");
            return;
        }

        String fullUrl = baseUrl + path; // 构建完整 URL
        // Only POST and PUT are accepted; anything else, including GET, goes to the error branch
        // below without sending.
        if (method==HttpMethod.POST){
            OkGo.<String>post(fullUrl)
                    .headers("Authorization", "Bearer " + token)
                    .upJson(jsonData) // 上传 JSON 数据
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            callback.onSuccess(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Throwable exception = response.getException();
                            if (exception instanceof SocketTimeoutException) {
                                callback.onError("请求超时，请检查网络连接");
                            } else if (exception instanceof ConnectException) {
                                callback.onError("无法连接到服务器，请检查网络");
                            } else {
                                callback.onError("请求失败: " + exception.getMessage());
                            }
                        }
                    });
        } else if (method==HttpMethod.PUT) {
            OkGo.<String>put(fullUrl)
                    .headers("Authorization", "Bearer " + token)
                    .upJson(jsonData) // 上传 JSON 数据
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            callback.onSuccess(response.body());
                        }

                        @Override
                        public void onError(Response<String> response) {
                            Throwable exception = response.getException();
                            if (exception instanceof SocketTimeoutException) {
                                callback.onError("请求超时，请检查网络连接");
                            } else if (exception instanceof ConnectException) {
                                callback.onError("无法连接到服务器，请检查网络");
                            } else {
                                callback.onError("请求失败: " + exception.getMessage());
                            }
                        }
                    });
        }else {
            callback.onError("不支持的 JSON 请求方法: " + method);
        }

    }

    // 取消带 TAG 标签的请求
    public void destroy() {
        // Cancels only requests tagged with TAG, which are the form-parameter GET and POST calls.
        // It clears neither the singleton nor the context, so the helper stays usable afterwards.
        if (instance != null) {
            OkGo.getInstance().cancelTag(TAG);
        }
    }

    // 定义回调接口
    public interface RequestCallback {
        /**
         * Receives the body exactly as returned, without parsing or a status check.
         */
        void onSuccess(String responseBody); // 请求成功回调
        /**
         * Receives a ready-to-show message rather than an exception object.
         */
        void onError(String errorMessage);   // 请求失败回调
    }
}
