package com.pelnenix.bearing.client.eventguide.detail;

/**
 * Actions on items that are synced to the API server.
 */
public enum SyncableAction {
    /**
     * The only action; name() and valueOf use this name.
     */
    LIKE
}
