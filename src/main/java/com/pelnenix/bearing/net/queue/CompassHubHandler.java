/*
 * Forwards item creation to a POST and deletion to a DELETE on the shared client, which reports
 * back to the callback if one is given.
 */
package com.pelnenix.bearing.net.queue;

import com.pelnenix.bearing.net.httpclient.CompassHttpClient;
import com.pelnenix.bearing.net.httpclient.HttpClientResultCallback;

import org.json.JSONObject;

/**
 * Creates and deletes items on the API server.
 */
public class CompassHubHandler {

    public void doCreate(String url, JSONObject body, HttpClientResultCallback callback) {
        CompassHttpClient.getInstance().post(url, body, callback);
    }

    public void doDelete(String url, HttpClientResultCallback callback) {
        CompassHttpClient.getInstance().delete(url, callback);
    }
}
