package com.pelnenix.bearing.net.httpclient;

import com.android.volley.ExecutorDelivery;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import java.util.concurrent.Executors;

/**
 * The app's one Volley queue. Responses are delivered on the queue's own thread, so a thread
 * that waits for a response does not hold up its delivery.
 */
public class NetworkQueue {

    private static NetworkQueue instance;

    private final RequestQueue requestQueue;

    private NetworkQueue() {
        // NoCache sends every request to the network. Four network threads run requests in
        // parallel. One delivery thread hands out results one at a time.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 4,
                new ExecutorDelivery(Executors.newSingleThreadExecutor()));
        // Started once here, so requests added later run without another start call.
        requestQueue.start();
    }

    /**
     * Synchronized so that concurrent first calls still create only one queue.
     */
    public static synchronized NetworkQueue getInstance() {
        if (instance == null) {
            instance = new NetworkQueue();
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
