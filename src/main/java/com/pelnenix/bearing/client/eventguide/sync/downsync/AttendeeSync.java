package com.pelnenix.bearing.client.eventguide.sync.downsync;

/**
 * The download of the event's attendees: the HTTP status of its last request, -1 before any.
 */
public class AttendeeSync {

    /**
     * Not a valid HTTP status, so it tells "no request yet" apart from any reply.
     */
    private int statusCode = -1;

    public int getStatusCode() {
        return statusCode;
    }
}
