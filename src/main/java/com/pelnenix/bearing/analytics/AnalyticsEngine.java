/*
 * Writes one info line to the Android log for each lead action, holding the event's oid and the
 * ids and format passed in.
 */
package com.pelnenix.bearing.analytics;

import android.util.Log;

import com.pelnenix.bearing.client.model.Event;

/**
 * Logs the user's actions for the event's analytics.
 */
public class AnalyticsEngine {

    private static final String TAG = "AnalyticsEngine";

    public static void logEventLeadAction(Event event, String organizationOid, String scanOid, String formatName, String userOid) {
        // A null event prints as null instead of throwing.
        Log.i(TAG, String.format("lead_action event=%s organization=%s scan=%s format=%s user=%s",
                event == null ? null : event.getOid(), organizationOid, scanOid, formatName, userOid));
    }
}
