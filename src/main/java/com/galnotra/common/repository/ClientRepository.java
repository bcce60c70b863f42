/*
 * Fetches every client with a parameterless GET and decodes the body into an ApiResponse holding a
 * list of Client for the caller's callback. Network error messages pass through unchanged.
 */
package com.galnotra.common.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Client;
import com.galnotra.common.network.OkGoHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class ClientRepository {
    private static final Gson gson=new Gson();
    public ClientRepository(){

    }
    public void getAllClients(ClientCallback<List<Client>> callback) {

        OkGoHelper.getInstance().sendRequestWithParams("/client/listAllClients",
                HttpMethod.GET, new HashMap<>(),new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String responseBody) {
                try {
                    // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                    // builds Client elements instead of raw maps.
                    Type type=new TypeToken<ApiResponse<List<Client>>>() {}.getType();
                    ApiResponse<List<Client>> apiResponse = gson.fromJson(responseBody,type);
                    // The response is passed on whatever its code, so the caller must check
                    // success itself.
                    callback.onSuccess(apiResponse);
                } catch (Exception e) {
                    // Any decoding exception becomes one prefixed message instead of escaping the
                    // network callback.
                    callback.onError("解析数据失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }
    public interface ClientCallback<T> {
        void onSuccess(ApiResponse<T> response);
        void onError(String errorMessage);
    }
}
