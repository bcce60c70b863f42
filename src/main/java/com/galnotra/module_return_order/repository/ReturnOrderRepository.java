/*
 * Wraps the return-goods HTTP endpoints. Each public method builds either a form-parameter map or
 * a Gson JSON body, sends it through the OkGoHelper singleton, and turns the raw reply into an
 * ApiResponse handed to a ReturnOrderCallback. One static Gson serializes every request and parses
 * every reply, and a TypeToken tells it the generic type so the data field becomes a typed List or
 * String. Transport errors reach onError unchanged, while parse failures reach onError with a
 * prefixed message. submitReturnOrder, addItemToReturnOrder and deleteReturnedArticulo also route
 * a reply whose code is not "200" to onError; the other calls pass any parsed reply to onSuccess,
 * and createTeamReturnOrder simply delegates to submitReturnOrder.
 */
package com.galnotra.module_return_order.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.module_return_order.model.ReturnOrder;
import com.galnotra.module_return_order.model.ReturnedArticulo;
import com.galnotra.module_return_order.model.SubmitReturnOrderRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReturnOrderRepository {
    private static final String RETURN_ORDER_TAG = "ReturnOrderRepository";
    /**
     * Static, so one Gson instance serves every request and reply of every repository object.
     */
    private static final Gson gson = new Gson();
    
    /**
     * 获取退货订单列表
     * @param documentNo 订单号
     */
    public void getAllReturnOrders(String code, String blocked, String documentNo, ReturnOrderCallback<List<ReturnOrder>> callback) {
        Map<String, String> params = new HashMap<>();
        // code and documentoNo are sent only when non-empty, so passing null or "" means no filter
        // on that field.
        if (code != null && !code.isEmpty()) {
            params.put("code", code);
        }
        // Bloqueado is sent on every call; String.valueOf turns a null blocked into the literal
        // text "null" instead of leaving the key out.
        params.put("Bloqueado", String.valueOf(blocked));
        if (documentNo != null && !documentNo.isEmpty()) {
            params.put("documentoNo", documentNo);
        }
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/listReturnedAlbarans",
            HttpMethod.GET,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // The anonymous TypeToken subclass keeps the full generic type
                        // ApiResponse<List<ReturnOrder>>, so Gson builds ReturnOrder objects for
                        // data rather than generic maps.
                        Type type = new TypeToken<ApiResponse<List<ReturnOrder>>>(){}.getType();
                        ApiResponse<List<ReturnOrder>> apiResponse = gson.fromJson(response, type);
                        // The reply is passed on whatever its code, so callers must check it
                        // themselves. callback.onSuccess runs inside the try, so an exception
                        // thrown by the caller's own handler is also reported through onError.
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        // Malformed JSON, or any exception from the handler above, becomes a
                        // single error string prefixed with the parse-failure text.
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 根据退货订单号获取商品列表
     */
    public void getItemsByReturnOrder(String documentNo, ReturnOrderCallback<List<ReturnedArticulo>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentNo);
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/listReturnedArticulos",
            HttpMethod.GET,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // Same TypeToken technique as the order list, here producing
                        // ReturnedArticulo elements.
                        Type type = new TypeToken<ApiResponse<List<ReturnedArticulo>>>(){}.getType();
                        ApiResponse<List<ReturnedArticulo>> apiResponse = gson.fromJson(response, type);
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 提交退货订单
     */
    public void submitReturnOrder(SubmitReturnOrderRequest request, ReturnOrderCallback<String> callback) {
        // The whole request object, including its article list, becomes the JSON body; Gson leaves
        // out fields that are null.
        String jsonParams = gson.toJson(request);
        
        OkGoHelper.getInstance().sendRequestWithJson(
            "/returnGoods/submitReturnAlbaran",
            jsonParams,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        Type type = new TypeToken<ApiResponse<String>>(){}.getType();
                        ApiResponse<String> apiResponse = gson.fromJson(response, type);
                        // The code is compared as the string "200". A reply with no code throws a
                        // NullPointerException here, which the catch below turns into an onError
                        // with the same prefix.
                        if(apiResponse.getCode().equals("200")){
                            callback.onSuccess(apiResponse);
                        }else {
                            // A parsed reply with any other code becomes an error carrying the
                            // server's message, so onSuccess only ever sees code "200".
                            callback.onError("提交出错: " + apiResponse.getMessage());
                        }

                    } catch (Exception e) {
                        callback.onError("提交出错: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 创建团队退货订单
     */
    public void createTeamReturnOrder(Supplier supplier, ReturnOrderCallback<String> callback) {
        // A team order is submitted with only the supplier's empresa id and an empty article list,
        // so its result handling is exactly that of submitReturnOrder.
        SubmitReturnOrderRequest request = new SubmitReturnOrderRequest();
        request.setEmpresaId(supplier.getEmpresaID());
        request.setArticuloList(new ArrayList<>());
        
        submitReturnOrder(request, callback);
    }
    
    /**
     * 添加商品到退货订单
     */
    public void addItemToReturnOrder(String documentNo, SubmitReturnOrderRequest request, ReturnOrderCallback<String> callback) {
        // documentoNo travels in the query string while the article list goes in the JSON body; it
        // is concatenated as is, so the value must already be URL-safe.
        String url = "/returnGoods/addReturnedArticulo?documentoNo=" + documentNo;
        String jsonParams = gson.toJson(request);
        
        OkGoHelper.getInstance().sendRequestWithJson(
            url,
            jsonParams,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<String> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<String>>(){}.getType());
                        if(apiResponse.getCode().equals("200")){
                            callback.onSuccess(apiResponse);
                        }else {
                            // Unlike submitReturnOrder, the server message is passed on without a
                            // prefix.
                            callback.onError(apiResponse.getMessage());
                        }

                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 更新退货订单状态
     */
    public void updateReturnOrderStatus(String documentNo, String bloqueado, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Form POST; the key is lowercase bloqueado here, while the list query uses Bloqueado.
        params.put("documentoNo", documentNo);
        params.put("bloqueado", bloqueado);
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/bloqueado",
            HttpMethod.POST,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<String> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<String>>(){}.getType());
                        // No code check, so a rejected status change still arrives in onSuccess.
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 删除退货订单
     */
    public void deleteReturnOrder(String documentNo, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentNo);
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/deleteReturnedAlbaran",
            HttpMethod.POST,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<String> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<String>>(){}.getType());
                        // No code check here either; callers see the server's code in the
                        // ApiResponse.
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 删除退货商品
     */
    public void deleteReturnedArticulo(String documentNo, String code, String nombre, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentNo);
        // The article to delete is identified by the document number together with its code and
        // nombre.
        params.put("code", code);
        params.put("nombre", nombre);
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/deleteReturnedArticulo",
            HttpMethod.POST,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<String> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<String>>(){}.getType());
                        // Only code "200" counts as success; other codes become onError with the
                        // bare server message.
                        if(apiResponse.getCode().equals("200")){
                            callback.onSuccess(apiResponse);
                        }else {
                            callback.onError(apiResponse.getMessage());
                        }

                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 修改退货商品
     */
    public void updateItemInReturnOrder(String documentNo, String code, String nombre, int amount, int append, double precio, ReturnOrderCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("documentoNo", documentNo);
        params.put("code", code);
        params.put("nombre", nombre);
        params.put("amount", String.valueOf(amount));
        // Numbers go out as their Java string forms, for example amount -3 becomes "-3" and precio
        // 2.5 becomes "2.5".
        params.put("append", String.valueOf(append));
        params.put("precio", String.valueOf(precio));
        
        OkGoHelper.getInstance().sendRequestWithParams(
            "/returnGoods/updateReturnedArticulo",
            HttpMethod.POST,
            params,
            new OkGoHelper.RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        ApiResponse<String> apiResponse = gson.fromJson(response, new TypeToken<ApiResponse<String>>(){}.getType());
                        // Any parsed reply goes to onSuccess, whatever its code.
                        callback.onSuccess(apiResponse);
                    } catch (Exception e) {
                        callback.onError("解析数据失败: " + e.getMessage());
                    }
                }
                
                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            }
        );
    }
    
    /**
     * 取消所有网络请求
     */
    public void cancelAllRequests() {
        // The form requests carry OkGoHelper's tag; JSON posts carry none.
        OkGoHelper.getInstance().destroy();
    }
    
    /**
     * 回调接口
     */
    public interface ReturnOrderCallback<T> {
        /**
         * Every shown repository path ends in exactly one call to onSuccess or onError per reply
         * that comes back.
         */
        void onSuccess(ApiResponse<T> result);
        void onError(String error);
    }
}
