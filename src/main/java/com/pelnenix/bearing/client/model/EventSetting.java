package com.pelnenix.bearing.client.model;

import android.database.Cursor;

public class EventSetting extends SyncObject {

    @Override
    protected String getTableName() {
        return "event_settings";
    }

    /**
     * The value of the selected event's setting with this name, or null when it has none.
     */
    public static String settingValueForName(String name) {
        // With no event selected, String.valueOf passes the text "null" as the event oid.
        try (Cursor cursor = query(EventSetting.class, new String[]{"value"},
                "name = ? AND event_oid = ?", new String[]{name, String.valueOf(Event.getSelectedEventOid())})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
