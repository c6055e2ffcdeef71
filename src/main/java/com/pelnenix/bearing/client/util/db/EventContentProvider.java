/*
 * Keeps the synced event data in one SQLite file and serves it by uri, with the table named by the
 * uri's last path segment. openDatabase creates the schema on first open and is also used by
 * AttendeeContentProvider, so both providers read the same tables. Inserts replace rows that clash
 * on a key and notify observers of the uri.
 */
package com.pelnenix.bearing.client.util.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.pelnenix.bearing.client.model.Event;

/**
 * Serves the synced event content from the app's one database: content://AUTHORITY/table, or
 * content://AUTHORITY/events/oid/table for an event's entities. Sync writes rows through insert.
 */
public class EventContentProvider extends ContentProvider {

    public static final String AUTHORITY = "mobile.appYb4vaTMA7q.eventcontent";

    /**
     * Run in order when the helper first creates the file. The database version stays 1 and
     * onUpgrade does nothing, so a changed list only reaches files created afterwards.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE events (oid TEXT PRIMARY KEY, name TEXT, event_thumb_url TEXT)",
            "CREATE TABLE sessions (oid TEXT PRIMARY KEY, event_oid TEXT, name TEXT, capacity_type TEXT)",
            "CREATE TABLE event_settings (oid TEXT PRIMARY KEY, event_oid TEXT, name TEXT, value TEXT)",
            "CREATE TABLE attendees (oid TEXT PRIMARY KEY, event_oid TEXT, first_name TEXT, last_name TEXT,"
                    + " suffix TEXT, job_title TEXT, organization_name TEXT, city TEXT, state TEXT,"
                    + " custom_fields_search_data TEXT, sort_index TEXT, visible_on_attendee_list TEXT,"
                    + " is_linkedin_connection INTEGER, icon_url TEXT)",
            // The attendees' private fields, which the attendee query joins as table c.
            "CREATE TABLE attendee_private_fields (attendee_oid TEXT PRIMARY KEY, city TEXT, state TEXT,"
                    + " custom_fields_search_data TEXT)",
            "CREATE TABLE feed_items (oid TEXT PRIMARY KEY, guid TEXT UNIQUE, json TEXT)",
    };

    private SQLiteOpenHelper database;

    /**
     * Opens the database, creating its tables the first time. Each provider keeps its own.
     */
    public static SQLiteOpenHelper openDatabase(Context context) {
        return new SQLiteOpenHelper(context, "event_content.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String statement : SCHEMA) {
                    db.execSQL(statement);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static Uri getUri(String table) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(table).build();
    }

    public static Uri.Builder buildEntityUri(Event event, String entity) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY)
                .appendPath("events").appendPath(event.getOid()).appendPath(entity);
    }

    private SQLiteDatabase db() {
        // Every operation, reads included, uses the writable database, which the helper opens once
        // and then reuses.
        return database.getWritableDatabase();
    }

    @Override
    public boolean onCreate() {
        database = openDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the last path segment picks the table, so for events/E1/sessions the rows are
        // narrowed by the selection alone, not by E1.
        return db().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // CONFLICT_REPLACE deletes any row that shares the primary key or a unique column, such as
        // a feed item's guid, before inserting. Re-syncing a row therefore overwrites it.
        db().insertWithOnConflict(uri.getLastPathSegment(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Observers registered on this uri or its ancestors are told of the insert.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db().update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
