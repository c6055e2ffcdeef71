package com.pelnenix.bearing.net.httpclient;

import com.pelnenix.bearing.client.global.service.HubError;

/**
 * Told when a request starts, and how it ends: its status, headers and body text, or its error.
 */
public interface HttpClientResultCallback {
    void didStartRequest();

    /**
     * From CompassHttpClient, the result is the response body as a String.
     */
    void didFinishRequest(int statusCode, HttpHeaders headers, Object result);

    /**
     * The error's status is 0 when no response arrived.
     */
    void didFinishWithError(HubError error);
}
