/*
 * Receives the outcome of an asynchronous request: either a decoded response or the failure.
 */
package com.lib.commonlib.http;

/**
 * 请求结果回调
 */
public interface HttpRequestCallback {

    void onResult(Object object);

    void onError(Exception e);
}
