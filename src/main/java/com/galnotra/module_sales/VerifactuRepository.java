/*
 * Wraps the two Verifactu API calls the sales module makes: a health check that validates the API
 * key and returns the account NIF, and invoice creation. The no-key health overload reads the key
 * from SettingsManager and delegates. A null or empty key fails locally; otherwise a GET goes
 * through OkGoHelper and handleHealthResponse classifies the reply. For invoices, callers first
 * build a VerifactuCreateRequest with createSubmitRequest, then pass it to submitSalesData, which
 * serializes it with Gson, posts it and parses the reply. Every reporting path checks for a null
 * callback first.
 */
package com.galnotra.module_sales;

import com.google.gson.Gson;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.SettingsManager;
import com.galnotra.common.network.OkGoHelper;
import com.galnotra.module_sales.model.OrderDetails;
import com.galnotra.module_sales.model.VerifactuCreateRequest;
import com.galnotra.module_sales.model.VerifactuCreateResponse;
import com.galnotra.module_sales.model.VerifactuHealthResponse;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Verifactu 数据仓库类
 * 负责处理 Verifactu API 的网络请求和业务逻辑
 */
public class VerifactuRepository {

    // 基础 URL
    private static final String BASE_URL = "https://api.verifacti.com/";

    private final OkGoHelper okGoHelper;
    private final Gson gson;

    public VerifactuRepository() {
        this.okGoHelper = OkGoHelper.getInstance();
        this.gson = new Gson();
    }

    /**
     * 检查 API 健康状态
     * @param callback 回调接口
     */
    public void checkApiHealth(VerifactuHealthCallback callback) {
        // 从 SettingsManager 读取 API key
        String apiKey = SettingsManager.getApiKey();
        checkApiHealth(apiKey, callback);
    }

    /**
     * 检查 API 健康状态（指定 API key）
     * @param apiKey API 密钥
     * @param callback 回调接口
     */
    public void checkApiHealth(String apiKey, VerifactuHealthCallback callback) {
        // The key is checked before any request, so an unconfigured key reports a local error and
        // no network call is made; with a null callback the method just returns.
        if (apiKey == null || apiKey.isEmpty()) {
            if (callback != null) {
                callback.onError("API Key 未设置，请在设置中配置");
            }
            return;
        }

        // The API key is handed to the helper separately from the path, and the GET carries no
        // parameters. Transport failures come back prefixed through onError, while a successful
        // response string goes to handleHealthResponse.
        okGoHelper.sendRequestWithParams(
                BASE_URL,
                "verifactu/health",
                HttpMethod.GET,
                null,
                apiKey,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        handleHealthResponse(response, callback);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (callback != null) {
                            callback.onError("API检查失败: " + errorMessage);
                        }
                    }
                });
    }

    /**
     * 处理健康检查响应
     */
    private void handleHealthResponse(String jsonResponse, VerifactuHealthCallback callback) {
        if (callback == null) {
            return;
        }

        if (jsonResponse == null || jsonResponse.isEmpty()) {
            callback.onError("同步失败，接口返回为空");
            return;
        }

        // A body of JSON null makes Gson return null, so the getter call below throws and lands in
        // the catch, just as malformed JSON does.
        try {
            VerifactuHealthResponse response = gson.fromJson(jsonResponse, VerifactuHealthResponse.class);

            // A non-empty message wins even if estado is present. Only the exact, case-sensitive
            // estado "OK" counts as success, and the NIF is passed on as parsed, possibly null.
            // Any other estado, including a missing one, is reported as a likely invalid key.
            if (response.getMessage() != null && !response.getMessage().isEmpty()) {
                callback.onError(response.getMessage());
            } else if ("OK".equals(response.getEstado())) {
                String nif = response.getNif();
                callback.onSuccess(nif);
            } else {
                callback.onError("同步失败，API KEY 可能无效");
            }

        } catch (Exception e) {
            callback.onError("解析健康检查响应失败: " + e.getMessage());
        }
    }

    /**
     * 构建 Verifactu 请求对象
     * @param orderDetails 订单详情
     * @param clientName 客户名称
     * @param clientNif 客户NIF（可为空）
     * @return VerifactuCreateRequest 对象
     */
    public VerifactuCreateRequest createSubmitRequest(OrderDetails orderDetails, String clientName, String clientNif) {
        // 按马德里时区生成日期
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Europe/Madrid"));
        // The issue date is today's date in Madrid time, formatted day-month-year with dashes, so
        // a device in another zone near midnight still gets the Spanish calendar date.
        String fechaExpedicionFormatted = now.format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));

        // 判断是否为简化发票（无客户NIF）
        boolean isSimplifiedInvoice = (clientNif == null || clientNif.isEmpty());

        // 确定发票类型
        String descripcionOperacion = orderDetails.getTicket().getTotal() >= 0 ? (isSimplifiedInvoice ? "Factura simplificada" : "Factura normal") : "Factura de abono";

        // Worked cases: an empty clientNif with total 12.5 gives F2, "Factura simplificada" and a
        // null NIF. A NIF with total 40 gives F1 and "Factura normal". Any negative total gives
        // "Factura de abono", while F1 or F2 still follows the NIF alone. Every request uses the
        // same fixed Serie.
        VerifactuCreateRequest request = new VerifactuCreateRequest(
                isSimplifiedInvoice ? null : clientNif,  // 简化发票时为 null
                "S60BO3",  // Serie
                orderDetails.getTicket().getDocumentoNo(),  // Numero
                fechaExpedicionFormatted,  // FechaExpedicionFactura
                isSimplifiedInvoice ? "F2" : "F1",   // TipoFactura
                descripcionOperacion,  // DescripcionOperacion
                clientName,  // NombreCliente
                VerifactuCreateRequest.convertDetailsToLineas(orderDetails.getDetails()),  // LineasFactura
                String.valueOf(orderDetails.getTicket().getTotal())  // ImporteTotal
        );

        return request;
    }

    /**
     * 提交销售数据到 Verifactu API
     * @param submitRequest 提交请求数据
     * @param callback 回调接口
     */
    public void submitSalesData(VerifactuCreateRequest submitRequest, VerifactuSubmitCallback callback) {
        // 从 SettingsManager 读取 API key
        String apiKey = SettingsManager.getApiKey();

        // The key is read from SettingsManager at send time, so a key changed in settings applies
        // to the next submission.
        String jsonBody = gson.toJson(submitRequest);

        okGoHelper.sendRequestWithJson(
                BASE_URL,
                "verifactu/create",
                jsonBody,
                apiKey,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (callback == null) {
                            return;
                        }

                        try {
                            // A non-empty error field turns a successful HTTP reply into onError.
                            // Both paths pass the raw response text along with the result.
                            VerifactuCreateResponse verifactuResponse = gson.fromJson(response, VerifactuCreateResponse.class);

                            // 检查响应中是否有错误
                            if (verifactuResponse.getError() != null && !verifactuResponse.getError().isEmpty()) {
                                // 响应中包含错误，视为失败
                                callback.onError(verifactuResponse.getError(), response);
                            } else {
                                callback.onSuccess(verifactuResponse, response);
                            }
                        } catch (Exception e) {
                            callback.onError("解析提交响应失败: " + e.getMessage(), response);
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        if (callback != null) {
                            // Transport failures have no body, so originalJson is null here. This
                            // separates them from API-level rejections, which carry the raw reply.
                            callback.onError("网络请求失败: " + errorMessage, null);
                        }
                    }
                });
    }

    // ========== 回调接口 ==========

    /**
     * Verifactu 健康检查回调接口
     */
    public interface VerifactuHealthCallback {
        void onSuccess(String nif);
        void onError(String errorMessage);
    }

    /**
     * Verifactu 提交回调接口
     */
    public interface VerifactuSubmitCallback {
        void onSuccess(VerifactuCreateResponse response, String originalJson);
        void onError(String errorMessage, String originalJson);
    }
}
