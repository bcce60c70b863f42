// Stands in for OkGo's HttpMethod: the HTTP methods the app sends.
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT
}
