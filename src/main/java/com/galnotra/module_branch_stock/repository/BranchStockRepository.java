/*
 * Fetches one branch's stock record for an article and passes the parsed response to a
 * caller-supplied callback. The request is a GET to /stock/getArticuloStock, sent through the
 * shared OkGoHelper with the article id and the like flag as parameters. The reply is parsed with
 * the shared Gson instance. Only a code of "200" counts as success. Any other code, a parse
 * exception or a transport error reaches the callback's onError as a message string.
 */
package com.galnotra.module_branch_stock.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.module_branch_stock.model.BranchStock;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class BranchStockRepository {
    private static final Gson gson = new Gson();

    public void getArticuloStock(String baseUrl, String articuloId, String like, BranchStockCallback<BranchStock> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("articuloId", articuloId);
        params.put("like", like);

        OkGoHelper.getInstance().sendRequestWithParams(baseUrl, "/stock/getArticuloStock", HttpMethod.GET, params, new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    // The anonymous TypeToken subclass keeps the generic BranchStock argument, so
                    // Gson builds a typed data object instead of a map.
                    Type type = new TypeToken<ApiResponse<BranchStock>>() {}.getType();
                    ApiResponse<BranchStock> apiResponse = gson.fromJson(response, type);

                    if ("200".equals(apiResponse.getCode())) {
                        callback.onSuccess(apiResponse);
                    } else {
                        callback.onError(apiResponse.getMessage());
                    }
                } catch (Exception e) {
                    // Catches any exception raised while parsing or reading the result, including
                    // one from a null response object, and reports it as an error message.
                    callback.onError("解析数据失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        });
    }

    public interface BranchStockCallback<T> {
        void onSuccess(ApiResponse<T> data);
        void onError(String error);
    }
}
