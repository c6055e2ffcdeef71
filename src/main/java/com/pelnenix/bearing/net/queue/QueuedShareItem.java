package com.pelnenix.bearing.net.queue;

/**
 * A request to the API server for an item, kept for the next upsync when it could not be sent.
 */
public class QueuedShareItem {

    public enum Method { POST, DELETE }

    private final Method method;
    private final String url;
    private final String oid;
    private final String tableName;

    /**
     * There is no equals override, so a queue's contains finds only this very object, not an
     * equal-looking copy.
     */
    public QueuedShareItem(Method method, String url, String oid, String tableName) {
        this.method = method;
        this.url = url;
        this.oid = oid;
        this.tableName = tableName;
    }
}
