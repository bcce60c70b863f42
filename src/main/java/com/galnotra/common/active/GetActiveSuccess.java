/*
 * Holds the activation reply: a numeric status code and a message text.
 */
package com.galnotra.common.active;

/**
 * 激活接口返回：code 为 1 表示成功
 */
public class GetActiveSuccess {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
