package com.pelnenix.pollingsdk.client;

/**
 * Readies the polling SDK for an event's surveys: the SDK serves the last event it was readied
 * for.
 */
public class SurveyPollingInitializer {

    private static final SurveyPollingInitializer instance = new SurveyPollingInitializer();

    private String eventOid;

    public static SurveyPollingInitializer getInstance() {
        return instance;
    }

    /**
     * Each call replaces the event set before. Synchronized so concurrent callers do not
     * interleave.
     */
    public synchronized void initializePollingSDK(String eventOid) {
        this.eventOid = eventOid;
    }
}
