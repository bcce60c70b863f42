/*
 * Loads the supplier list with an empty-parameter POST and decodes it into an ApiResponse of
 * Supplier. Suppliers whose getNombreES value is null or empty are dropped before the response is
 * passed on. Network error messages pass through unchanged.
 */
package com.galnotra.common.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Supplier;
import com.galnotra.common.network.OkGoHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class SupplierRepository {
    private static final Gson gson=new Gson();
    public SupplierRepository(){

    }
    public void getAllSuppliers(SupplierCallback<List<Supplier>> callback) {
        OkGoHelper.getInstance().sendRequestWithParams("/articulo/proveedor",
                HttpMethod.POST,
                new HashMap<>(),
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // The TypeToken keeps the generic list type, so the elements decode as
                            // Supplier objects.
                            Type type=new TypeToken<ApiResponse<List<Supplier>>>() {}.getType();
                            ApiResponse<List<Supplier>> apiResponse = gson.fromJson(responseBody,type);
                            // 过滤掉没有西语名称的供应商
                            List<Supplier> supplierList = apiResponse.getData().stream()
                                    .filter(supplier -> supplier.getNombreES() != null && !supplier.getNombreES().isEmpty())
                                    .collect(Collectors.toList());
                            // Example: three suppliers whose getNombreES values are "A", "", and
                            // null leave only the first. The filtered list replaces the data in
                            // the same response object, so code and message stay as sent. If data
                            // is null, stream() throws and the catch reports a parse failure.
                            apiResponse.setData(supplierList);
                            // Passed on without checking the response code, so the caller decides
                            // whether it succeeded.
                            callback.onSuccess(apiResponse);
                        } catch (Exception e) {
                            callback.onError("解析数据失败: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                });
    }
    public interface SupplierCallback<T> {
        void onSuccess(ApiResponse<T> response);
        void onError(String errorMessage);
    }
}
