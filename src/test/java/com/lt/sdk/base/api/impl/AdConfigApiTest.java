/*
 * Starts a loopback HttpServer that answers /inner/ad/config according to the version parameter.
 * The tests then check the query that AdConfigApi.queryAdConfig sends and which listener call each
 * kind of response produces.
 */
package com.lt.sdk.base.api.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lt.sdk.base.api.ApiRequest;
import com.lt.sdk.base.api.IApiListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdConfigApiTest {
    private HttpServer server;
    private String lastQuery;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // version 0 has no config, version 500 is a server error, any other gets {"id": version}
        server.createContext("/inner/ad/config", exchange -> {
            lastQuery = exchange.getRequestURI().getQuery();
            // Adding 8, the length of "version=", keeps the rest of the query. This works only
            // while version is the last parameter, as the first test shows it is.
            String version = lastQuery.substring(lastQuery.indexOf("version=") + 8);
            byte[] body = ("0".equals(version) ? "{\"code\":1}" : "{\"code\":0,\"data\":{\"id\":\"" + version + "\"}}").getBytes();
            exchange.sendResponseHeaders("500".equals(version) ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiRequest.setBaseUrl("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort());
    }

    @After
    public void stopBackend() {
        server.stop(0);
    }

    private String query(boolean networkProxy, String gameVersionCode) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        String[] result = new String[1];
        AdConfigApi.queryAdConfig(networkProxy, gameVersionCode, new IApiListener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data.toString();
                done.countDown();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                result[0] = "failed " + errorCode;
                done.countDown();
            }
        });
        // The listener is called on ApiRequest's own thread. The latch waits for it, and a timeout
        // fails the test rather than hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result[0];
    }

    @Test
    public void listenerGetsDataOfGameVersion() throws Exception {
        assertEquals("{\"id\":\"12\"}", query(true, "12"));
        assertEquals("networkProxy=Y&sdkVersionCode=12&version=12", lastQuery);
    }

    @Test
    public void responseWithoutDataErrorStatusOrNoBackendFails() throws Exception {
        // An empty game version goes out as 0, which this backend answers with code 1 and no data.
        // The API reports that as error code 4.
        assertEquals("failed 4", query(false, ""));
        assertEquals("networkProxy=N&sdkVersionCode=0&version=0", lastQuery);
        assertEquals("failed " + ApiRequest.ERROR_STATUS, query(false, "500"));
        server.stop(0);
        // With the server stopped, the connection is refused, so the request fails as
        // ERROR_CONNECT before any status is read.
        assertEquals("failed " + ApiRequest.ERROR_CONNECT, query(false, "1"));
    }
}
