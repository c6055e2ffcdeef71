/*
 * A single shared queue of requests waiting for upsync, guarded by the instance's lock.
 */
package com.pelnenix.bearing.client.eventguide.sync;

import com.pelnenix.bearing.net.queue.QueuedShareItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the requests that wait for the next upsync to the API server.
 */
public class SynchronizationClient {

    /**
     * Created when the class loads.
     */
    private static final SynchronizationClient instance = new SynchronizationClient();

    private final List<QueuedShareItem> upsyncQueue = new ArrayList<>();

    public static SynchronizationClient getInstance() {
        return instance;
    }

    public synchronized void enqueueUpsyncItem(QueuedShareItem item) {
        upsyncQueue.add(item);
    }

    public synchronized List<QueuedShareItem> getUpsyncQueue() {
        // Returns a copy, so callers can walk it while other threads keep enqueueing.
        return new ArrayList<>(upsyncQueue);
    }
}
