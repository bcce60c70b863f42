/*
 * Calls the sales-order endpoints through the OkGoHelper singleton: it posts an order submission
 * as JSON and sends GET lookups for suspended tickets and for one ticket's details. Each request
 * method wraps the caller's SalesOrderCallback in an OkGoHelper.RequestCallback. That callback
 * parses the body into an ApiResponse of the expected payload type and reports success only when
 * the code is the string "200". Any other code, a transport error or a parsing exception goes to
 * onError instead. Two static factories build the request objects that submitOrder sends.
 */
package com.galnotra.module_sales.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.module_sales.model.OrderDetails;
import com.galnotra.module_sales.model.SubmitSalesOrderRequest;
import com.galnotra.module_sales.model.SuspendedTicket;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesOrderRepository {

    /**
     * A single static Gson instance serves every request and response in all instances. Gson's
     * toJson and fromJson hold no per-call state.
     */
    private static final Gson gson = new Gson();

    /**
     * onSuccess receives the whole ApiResponse, not only its payload. onError receives the
     * server's message, the transport message, or a parse-failure text.
     */
    public interface SalesOrderCallback<T> {
        void onSuccess(ApiResponse<T> data);
        void onError(String errorMsg);
    }

    

    public void submitOrder(SubmitSalesOrderRequest request, SalesOrderCallback<String> callback) {
        // The request object is serialized field by field, so the JSON body follows
        // SubmitSalesOrderRequest's fields.
        String json = gson.toJson(request);
        OkGoHelper.getInstance().sendRequestWithJson("/order/submitOrder", json, new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The anonymous TypeToken subclass keeps the generic argument at runtime, so
                    // Gson can build ApiResponse<String> rather than a raw map.
                    Type type = new TypeToken<ApiResponse<String>>(){}.getType();
                    ApiResponse<String> response = gson.fromJson(result, type);
                    // The code is compared as text. An empty body, which Gson parses to null, or a
                    // missing code throws here and is reported by the catch below.
                    if (response.getCode().equals("200")) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response.getMessage());
                    }
                } catch (Exception e) {
                    // The prefix means "failed to parse data". The exception message is appended,
                    // so a null message shows up as the text null.
                    callback.onError("解析数据失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    // 获取挂单信息
    public void getAllSuspendedTickets(String detailed, SalesOrderCallback<java.util.List<SuspendedTicket>> callback) {
        // detailed is sent unchanged as a query parameter.
        Map<String ,String > requestParam = new HashMap<>();
        requestParam.put("detailed",detailed);
        OkGoHelper.getInstance().sendRequestWithParams("/order/getAllSuspendedTickets",HttpMethod.GET,requestParam, new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // The parsing and the "200" check are the same as in submitOrder, but the
                    // payload is a list of SuspendedTicket.
                    Type listType = new TypeToken<ApiResponse<java.util.List<SuspendedTicket>>>(){}.getType();
                    ApiResponse<java.util.List<SuspendedTicket>> response = gson.fromJson(result, listType);
                    if (response.getCode().equals("200")) {
                        // A "200" response is passed on whole, even if its list is empty or null.
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response.getMessage());
                    }
                } catch (Exception e) {
                    callback.onError("解析数据失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    // 获取订单详情
    public void getOrderDetails(String ticketId, SalesOrderCallback<OrderDetails> callback) {
        Map<String,String> requestParam = new HashMap<>();
        // The ticket is chosen only by this query parameter on /order/getTicket.
        requestParam.put("ticketId",ticketId);
        OkGoHelper.getInstance().sendRequestWithParams("/order/getTicket",HttpMethod.GET,requestParam, new OkGoHelper.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    Type orderDetailsType = new TypeToken<ApiResponse<OrderDetails>>(){}.getType();
                    ApiResponse<OrderDetails> response = gson.fromJson(result, orderDetailsType);
                    // The check and the error handling match the other two requests.
                    if (response.getCode().equals("200")) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response.getMessage());
                    }
                } catch (Exception e) {
                    callback.onError("解析数据失败: " + e.getMessage());
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }

    /**
     * 创建提交数据对象
     *
     * @return 返回构建的 SubmitSalesOrderRequest 实例
     */
    public static SubmitSalesOrderRequest createSubmitOrderRequest(long ticketNo,
                                                                   List<SubmitSalesOrderRequest.SalesOrderItem> items,
                                                                   boolean checkOut,
                                                                   List<Double> paid,
                                                                   double additionalDiscount) {
        // The arguments are passed through in their given order with no checks, so an empty item
        // list or paid list is accepted here.
        return new SubmitSalesOrderRequest(ticketNo, items, checkOut, paid, additionalDiscount);
    }

    /**
     * 创建提交的商品项对象
     *
     * @return 返回构建的 SalesOrderItem 实例
     */
    public static SubmitSalesOrderRequest.SalesOrderItem createOrderItem(String code, String name, String nameCN,
                                                                         double price, int amount, double discount) {
        // The constructor receives both names, price, amount and discount unchanged, with nothing
        // computed here.
        return new SubmitSalesOrderRequest.SalesOrderItem(code, name, nameCN, price, amount, discount);
    }
}
