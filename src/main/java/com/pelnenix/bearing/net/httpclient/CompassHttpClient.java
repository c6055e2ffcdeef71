/*
 * Sends JSON POSTs and body-less DELETEs through the shared Volley queue and reports each to an
 * optional callback: didStartRequest before queueing, then didFinishRequest with the raw status,
 * headers and UTF-8 body text, or didFinishWithError with a HubError. The response is kept whole
 * at parse time rather than turned into an object.
 */
package com.pelnenix.bearing.net.httpclient;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.pelnenix.bearing.client.global.service.HubError;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends requests to the API server through the network queue and tells the callback, if any, the
 * outcome: the status, headers and body text, or a HubError.
 */
public class CompassHttpClient {

    /**
     * One shared instance; the client keeps no state of its own.
     */
    private static final CompassHttpClient instance = new CompassHttpClient();

    public static CompassHttpClient getInstance() {
        return instance;
    }

    public void post(String url, JSONObject body, HttpClientResultCallback callback) {
        send(Request.Method.POST, url, body, callback);
    }

    public void delete(String url, HttpClientResultCallback callback) {
        send(Request.Method.DELETE, url, null, callback);
    }

    private void send(int method, String url, final JSONObject body, final HttpClientResultCallback callback) {
        Request<NetworkResponse> request = new Request<NetworkResponse>(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    // With no response, as on a timeout, the error carries status 0; otherwise the
                    // server's code, e.g. 404, goes into the HubError.
                    callback.didFinishWithError(new HubError(error.networkResponse == null ? 0 : error.networkResponse.statusCode));
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                // DELETE sends no body; POST sends the JSON text as UTF-8, matching the declared
                // charset.
                return body == null ? null : body.toString().getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
                return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected void deliverResponse(NetworkResponse response) {
                // Runs on the queue's delivery executor, not the main thread; the body is decoded
                // as UTF-8 whatever charset the response names.
                if (callback != null) {
                    callback.didFinishRequest(response.statusCode, new HttpHeaders(response.headers),
                            new String(response.data, StandardCharsets.UTF_8));
                }
            }
        };
        if (callback != null) {
            callback.didStartRequest();
        }
        NetworkQueue.getInstance().getRequestQueue().add(request);
    }
}
