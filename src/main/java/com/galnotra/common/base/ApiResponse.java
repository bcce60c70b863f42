/*
 * Generic envelope for server replies: a text status code, a message and a typed payload.
 */
package com.galnotra.common.base;

/**
 * 服务器通用返回：code 为 "200" 表示成功
 */
public class ApiResponse<T> {
    /**
     * Held as text, so success is tested by string equality with "200".
     */
    private String code;
    private String message;
    private T data;

    public ApiResponse() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
