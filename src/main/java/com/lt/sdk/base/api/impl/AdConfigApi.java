/*
 * Requests the ad configuration from the "/inner/ad/config" endpoint and gives the listener only
 * the nested "data" object. A response without that object becomes failure code 4.
 */
package com.lt.sdk.base.api.impl;

import android.text.TextUtils;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.lt.sdk.base.api.IResponseCallback;

import org.json.JSONObject;

public class AdConfigApi {
    public static void queryAdConfig(boolean networkProxy, String gameVersionCode, IApiListener<JSONObject> listener) {
        // When gameVersionCode is null or empty, both sdkVersionCode and version are sent as "0";
        // otherwise both carry the given value.
        ApiRequest request = new ApiRequest.Builder("/inner/ad/config")
                .addParam("networkProxy", networkProxy ? "Y" : "N")
                .addParam("sdkVersionCode", TextUtils.isEmpty(gameVersionCode) ? "0" : gameVersionCode)
                .addParam("version", !TextUtils.isEmpty(gameVersionCode) ? gameVersionCode : "0")
                .build();
        request.execute(new IResponseCallback() {

            @Override
            public void onSuccess(JSONObject data) {
                // optJSONObject yields null when "data" is absent or is not an object, so the
                // listener never receives null on success.
                JSONObject jsonObject = data.optJSONObject("data");
                if (jsonObject != null) {
                    listener.onSuccess(jsonObject);
                } else {
                    listener.onFailed(4, "ad config response parse failed");
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // Request errors reach the listener with their original code and message.
                listener.onFailed(errorCode, errorMsg);
            }
        });
    }
}
