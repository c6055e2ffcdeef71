/*
 * Finds which event a screen acts on and passes its oid between screens and saved state. A
 * screen's event comes first from its saved state, then from the intent extra, else the selected
 * event. saveActiveEvent and bundleActiveEvent write the oid back under the same key, and
 * getActiveEvent falls back to the selected event.
 */
package com.pelnenix.bearing.client.eventguide.helper;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.SyncObject;

/**
 * Carries the event a screen works on between screens and across their recreation. Without one,
 * the selected event is the active one.
 */
public class ActiveEventHelper {

    private static final String ACTIVE_EVENT_OID = "active_event_oid";

    public interface IActiveEventContext {
        Event getActiveEvent();

        void setActiveEvent(Event event);
    }

    public static void initActiveEvent(Bundle savedInstanceState, Intent intent, IActiveEventContext context) {
        String oid = savedInstanceState != null ? savedInstanceState.getString(ACTIVE_EVENT_OID) : null;
        if (oid == null && intent != null) {
            oid = intent.getStringExtra(ACTIVE_EVENT_OID);
        }
        // A saved or passed oid wins over the selected event, so a recreated screen keeps the
        // event it had.
        context.setActiveEvent(oid != null ? SyncObject.findFirstByOid(Event.class, oid) : Event.getSelectedEvent());
    }

    public static void saveActiveEvent(Bundle outState, IActiveEventContext context) {
        if (context.getActiveEvent() != null) {
            outState.putString(ACTIVE_EVENT_OID, context.getActiveEvent().getOid());
        }
    }

    public static Bundle bundleActiveEvent(Context context, Bundle bundle) {
        Event event = getActiveEvent(context);
        if (event != null) {
            bundle.putString(ACTIVE_EVENT_OID, event.getOid());
        }
        return bundle;
    }

    public static Event getActiveEvent(Context context) {
        // A context that is not an event context, or has no event yet, gets the selected event; so
        // does a detached fragment, whose activity is null.
        if (context instanceof IActiveEventContext && ((IActiveEventContext) context).getActiveEvent() != null) {
            return ((IActiveEventContext) context).getActiveEvent();
        }
        return Event.getSelectedEvent();
    }

    public static Event getActiveEvent(Fragment fragment) {
        return getActiveEvent(fragment.getActivity());
    }
}
