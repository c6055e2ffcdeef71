package com.pelnenix.bearing.net.httpclient;

import java.util.Map;

/**
 * The headers of a response.
 */
public class HttpHeaders {

    private final Map<String, String> headers;

    public HttpHeaders(Map<String, String> headers) {
        // Keeps the given map itself, so later changes to that map show here.
        this.headers = headers;
    }
}
