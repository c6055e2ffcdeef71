package com.pelnenix.bearing.client.model;

import android.database.Cursor;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.util.db.EventContentProvider;

public class EventSetting extends SyncObject {

    @Override
    protected String getTableName() {
        return "event_settings";
    }

    /**
     * The value of the selected event's setting with this name, or null when it has none.
     */
    public static String settingValueForName(String name) {
        try (Cursor cursor = ApplicationDelegate.getContext().getContentResolver().query(
                EventContentProvider.getUri("event_settings"), new String[]{"value"},
                "name = ? AND event_oid = ?", new String[]{name, String.valueOf(Event.getSelectedEventOid())}, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
