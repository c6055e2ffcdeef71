package com.pelnenix.bearing.client;

import android.content.ContentValues;

import com.pelnenix.bearing.client.util.db.EventContentProvider;

/**
 * Puts rows in the event database through its provider, as sync would, and the device state
 * that sign-in and the event directory would save.
 */
public class Rows {

    public static void insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        ApplicationDelegate.getContext().getContentResolver().insert(EventContentProvider.getUri(table), values);
    }

    public static void selectEvent(String oid) {
        ApplicationSettings.getPreferences().edit().putString("selected_event_oid", oid).commit();
    }

    public static void signIn(String token, String profileJson) {
        ApplicationSettings.getPreferences().edit().putString("access_token", token)
                .putString("user_profile", profileJson).commit();
    }
}
