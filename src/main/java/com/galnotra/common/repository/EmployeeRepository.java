/*
 * Calls the employee auth endpoints through OkGoHelper. login posts credentials as form fields,
 * and the user listing fetches a name map and reshapes it into Employee objects. Both decode with
 * Gson and accept only a response code equal to the string "200", forwarding the server's message
 * otherwise. Any decoding exception becomes a prefixed error message.
 */
package com.galnotra.common.repository;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.HttpMethod;
import com.galnotra.common.base.ApiResponse;
import com.galnotra.common.model.Employee;
import com.galnotra.common.network.OkGoHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EmployeeRepository {
    private static final Gson gson=new Gson();
    public EmployeeRepository(){

    }

    /**
     * The callback's type parameter is the whole ApiResponse, so onSuccess receives code, message
     * and data together.
     */
    public void login(String userId, String password,
                      EmployeeCallback<ApiResponse<String>> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", userId);
        // Sent as form fields of the POST body under exactly these two keys.
        params.put("contrasena", password);

        OkGoHelper.getInstance().sendRequestWithParams("/empleadoAuth/login",
                HttpMethod.POST,
                params,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // 解析JSON响应
                            Type type=new TypeToken<ApiResponse<String>>() {}.getType();
                            ApiResponse<String> apiResponse = gson.fromJson(responseBody,type);
                            // The comparison is on strings, so a code of "200" succeeds. An empty
                            // body makes Gson return null, and a null code makes equals throw;
                            // either NullPointerException is reported by the catch below as a
                            // parse failure.
                            if (apiResponse.getCode().equals("200")){
                                callback.onSuccess(apiResponse);
                            } else {
                                callback.onError(apiResponse.getMessage());
                            }
                        } catch (Exception e) {
                            callback.onError("解析数据失败: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(String errorMessage) {
                        callback.onError(errorMessage);
                    }
                }
        );
    }
    public void getAllEmployeeNames(EmployeeCallback<ApiResponse<List<Employee>>> callback){
        OkGoHelper.getInstance().sendRequestWithParams("/empleadoAuth/listUsers",
                HttpMethod.GET,
                null,
                new OkGoHelper.RequestCallback() {
                    @Override
                    public void onSuccess(String responseBody) {
                        try {
                            // The data is decoded as a string-to-string map, not a list. Each key
                            // becomes the first Employee constructor argument and each value the
                            // second.
                            Type type=new TypeToken<ApiResponse<Map<String,String>>>() {}.getType();
                            ApiResponse<Map<String,String>> apiResponse = gson.fromJson(responseBody,type);
                            if (apiResponse.getCode().equals("200")){
                                Map<String,String> employeeMap = apiResponse.getData();
                                List<Employee> employeeList=new ArrayList<>();
                                // Example: data {"7":"x","9":"y"} yields new Employee("7","x") and
                                // new Employee("9","y"); an empty map yields an empty list, and
                                // null data throws into the catch below.
                                for (Map.Entry<String,String> entry:employeeMap.entrySet()){
                                    Employee employee=new Employee(entry.getKey(),entry.getValue());
                                    employeeList.add(employee);
                                }
                                // A new response is built because the data type changes, and the
                                // code and message are copied so callers still see the server's
                                // values.
                                ApiResponse<List<Employee>> response=new ApiResponse<>();
                                response.setCode(apiResponse.getCode());
                                response.setMessage(apiResponse.getMessage());
                                response.setData(employeeList);
                                callback.onSuccess(response);

                            } else {
                                callback.onError(apiResponse.getMessage());
                            }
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

    public interface EmployeeCallback<T> {
        void onSuccess(T result);

        void onError(String errorMessage);
    }
}
