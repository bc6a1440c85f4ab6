/*
 * Fetches backend URLs off the calling thread and delivers the body as a JSONObject, or an ERROR_
 * code with a message, to an IResponseCallback. Builder joins the shared base URL, a path and
 * encoded query parameters. build copies baseUrl at that moment, so setBaseUrl must come before
 * build, not merely before execute.
 */
package com.lt.sdk.base.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * A GET request to the SDK backend. The game sets the backend's base URL with setBaseUrl before
 * any request; execute runs off the main thread.
 */
public class ApiRequest {
    // 连接失败
    public static final int ERROR_CONNECT = 1;
    // 状态码不是 200
    public static final int ERROR_STATUS = 2;
    // 返回内容不是 JSON
    public static final int ERROR_PARSE = 3;

    private static String baseUrl = "";

    private final String url;

    private ApiRequest(String url) {
        this.url = url;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void execute(IResponseCallback callback) {
        // Each execute starts its own thread, and the callback runs on that thread, not on the
        // caller's.
        new Thread(() -> {
            String body;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // getResponseCode sends the request. An IOException here or while reading the
                // body, such as a refused connection, ends as ERROR_CONNECT.
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    callback.onFailed(ERROR_STATUS, "http status " + status);
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    // The \\A delimiter matches only at the start of input, so next returns the
                    // whole body. An empty body becomes "", which the JSON parse then rejects as
                    // ERROR_PARSE.
                    Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
                    body = scanner.hasNext() ? scanner.next() : "";
                }
            } catch (IOException e) {
                callback.onFailed(ERROR_CONNECT, e.toString());
                return;
            }
            JSONObject data;
            try {
                data = new JSONObject(body);
            } catch (JSONException e) {
                callback.onFailed(ERROR_PARSE, e.getMessage());
                return;
            }
            callback.onSuccess(data);
        }).start();
    }

    public static class Builder {
        private final String path;
        private final StringBuilder query = new StringBuilder();

        public Builder(String path) {
            this.path = path;
        }

        public Builder addParam(String name, String value) {
            try {
                // The first parameter opens the query with '?' and later ones add '&':
                // addParam("a","1").addParam("b","x y") gives ?a=1&b=x+y. A null name or value
                // makes URLEncoder throw.
                query.append(query.length() == 0 ? '?' : '&')
                        .append(URLEncoder.encode(name, "UTF-8"))
                        .append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(baseUrl + path + query);
        }
    }
}
