// Stands in for OkGo's PutRequest: a PUT with a JSON body.
package com.lzy.okgo.request;

import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class PutRequest<T> extends Request<T, PutRequest<T>> {
    public PutRequest(String url) {
        super(url, HttpMethod.PUT);
    }

    public PutRequest<T> upJson(String json) {
        body = RequestBody.create(json, JSON);
        return this;
    }
}
