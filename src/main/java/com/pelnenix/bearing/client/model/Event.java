/*
 * A row of the events table giving the event's name and thumbnail URL, plus the lookup of the
 * event the user chose.
 */
package com.pelnenix.bearing.client.model;

import com.pelnenix.bearing.client.ApplicationSettings;

public class Event extends SyncObject {

    @Override
    protected String getTableName() {
        return "events";
    }

    public String getName() {
        return values.getAsString("name");
    }

    public String getEventThumbUrl() {
        return values.getAsString("event_thumb_url");
    }

    /**
     * The oid of the event that the user chose in the event directory.
     */
    public static String getSelectedEventOid() {
        // Null when no event has been chosen.
        return ApplicationSettings.getPreferences().getString("selected_event_oid", null);
    }

    public static Event getSelectedEvent() {
        // A null oid makes findFirstByOid return null without querying.
        return findFirstByOid(Event.class, getSelectedEventOid());
    }
}
