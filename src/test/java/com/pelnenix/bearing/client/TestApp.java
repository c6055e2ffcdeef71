package com.pelnenix.bearing.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.pelnenix.bearing.client.util.db.EventContentProvider;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Puts rows in the event database through its provider, as sync would, and the device state
 * that sign-in and the event directory would save; starts the API server stand-in.
 */
public class TestApp {

    public static void insert(String table, String... columnsAndValues) {
        ContentValues values = new ContentValues();
        // Arguments are column, value pairs. An odd count throws on the last column.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put(columnsAndValues[i], columnsAndValues[i + 1]);
        }
        // The insert goes through the provider, so observers are told as they would be after a
        // sync.
        ApplicationDelegate.getContext().getContentResolver().insert(EventContentProvider.getUri(table), values);
    }

    /**
     * Starts the API server stand-in and points the app at it.
     */
    public static ApiServer startServer(Map<String, JSONObject> registrants) throws IOException {
        ApiServer server = new ApiServer(registrants);
        // commit writes at once, so the app reads this URL from the next request on.
        ApplicationSettings.getPreferences().edit().putString("server_base_url", server.getBaseUrl()).commit();
        return server;
    }

    /**
     * Waits up to 10 s for the condition, running the main looper meanwhile.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The budget is 10 s from now. Past it, the assertion fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Idling runs the main-thread callbacks the condition may be waiting on.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void selectEvent(String oid) {
        // Screens read the current event from this key.
        ApplicationSettings.getPreferences().edit().putString("selected_event_oid", oid).commit();
    }

    public static void signIn(String token, String profileJson) {
        // A profile of "{}" is enough when only the token matters.
        ApplicationSettings.getPreferences().edit().putString("access_token", token)
                .putString("user_profile", profileJson).commit();
    }
}
