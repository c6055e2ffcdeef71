package com.pelnenix.bearing.client.global.service;

/**
 * A failed request to the API server: no response (status 0) or an error status.
 */
public class HubError {

    public enum HubErrorCode { ITEM_NOT_FOUND, REQUEST_FAILED }

    private final int httpStatus;

    public HubError(int httpStatus) {
        this.httpStatus = httpStatus;
    }

    public HubErrorCode getStatusCode() {
        // Only 404 is told apart; status 0 and every other status are REQUEST_FAILED.
        return httpStatus == 404 ? HubErrorCode.ITEM_NOT_FOUND : HubErrorCode.REQUEST_FAILED;
    }
}
