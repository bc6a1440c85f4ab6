/*
 * Gets an API call's typed data, or an error code and message.
 */
package com.lt.sdk.base.api;

public interface IApiListener<T> {
    void onSuccess(T data);

    void onFailed(int errorCode, String errorMsg);
}
