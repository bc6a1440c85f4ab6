/*
 * Receives ApiRequest's parsed body, or one of its ERROR_ codes with a message.
 */
package com.lt.sdk.base.api;

import org.json.JSONObject;

public interface IResponseCallback {
    void onSuccess(JSONObject data);

    void onFailed(int errorCode, String errorMsg);
}
