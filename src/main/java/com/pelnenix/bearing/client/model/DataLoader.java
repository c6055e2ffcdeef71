package com.pelnenix.bearing.client.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.eventguide.model.EventPostDataModel;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.util.CCLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads feed items from the API server's JSON and stores them in the event database.
 */
public class DataLoader {

    private static final String TAG = "DataLoader";

    /**
     * The post in the JSON, or null when it is not a post's JSON.
     */
    public static EventPostDataModel getEventPostFeedItemFromJSONString(String json) {
        try {
            // A parse failure is logged and gives null rather than throwing.
            return new EventPostDataModel(new FeedItem(new JSONObject(json)));
        } catch (JSONException e) {
            CCLogger.error(TAG, "getEventPostFeedItemFromJSONString", "not a post", e);
            return null;
        }
    }

    /**
     * Stores the item under its guid: updates the stored row in place, so the feed keeps its
     * order, or inserts one when there is none; through the app's own resolver when none is given.
     */
    public static void insertOrUpdateObjectWithGuid(String guid, FeedItem item, ContentResolver resolver) {
        ContentValues values = new ContentValues();
        values.put("oid", item.getOid());
        values.put("guid", guid);
        // The whole item is stored as JSON text; getFeedItems rebuilds items from this column.
        values.put("json", item.toJSON().toString());
        ContentResolver target = resolver != null ? resolver : ApplicationDelegate.getContext().getContentResolver();
        Uri feedItems = EventContentProvider.getUri("feed_items");
        // Update first and insert only if no row matched, so an existing row keeps its rowid and
        // its place in the rowid-ordered feed.
        if (target.update(feedItems, values, "guid = ?", new String[]{guid}) == 0) {
            target.insert(feedItems, values);
        }
    }

    /**
     * The stored feed items, newest first.
     */
    public static List<FeedItem> getFeedItems() {
        List<FeedItem> items = new ArrayList<>();
        // Rowid order stands for insertion order: the most recently inserted come first.
        try (Cursor cursor = ApplicationDelegate.getContext().getContentResolver().query(
                EventContentProvider.getUri("feed_items"), new String[]{"json"}, null, null, "rowid DESC")) {
            while (cursor.moveToNext()) {
                items.add(new FeedItem(new JSONObject(cursor.getString(0))));
            }
        } catch (JSONException e) {
            CCLogger.error(TAG, "getFeedItems", "stored item is not JSON", e);
        }
        return items;
    }
}
