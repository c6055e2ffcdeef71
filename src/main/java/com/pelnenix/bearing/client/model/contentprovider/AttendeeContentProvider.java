/*
 * Answers read-only attendee queries against the event content database, joining each attendee row
 * with its private-field row so the caller's projection and selection can use both tables. Paging
 * comes from the uri's limit and offset parameters, which become an SQLite "offset,count" limit
 * clause. Insert, update and delete are refused.
 */
package com.pelnenix.bearing.client.model.contentprovider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.exception.DatabaseException;

/**
 * Serves the attendee list: the attendees (a) joined with their private fields (c), a page at a
 * time when the uri has limit and offset parameters.
 */
public class AttendeeContentProvider extends ContentProvider {

    public static final String AUTHORITY = "mobile.appYb4vaTMA7q.attendees";

    private SQLiteOpenHelper database;

    public static Uri getUri(String path) {
        return new Uri.Builder().scheme("content").authority(AUTHORITY).appendPath(path).build();
    }

    /**
     * Qualifies the attendee columns with the attendee table, since the private fields share
     * some of their names.
     */
    public static String[] getProjection(String[] columns) {
        String[] projection = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // A column such as "city" becomes "a.city", so names that both joined tables have
            // resolve to the attendee row rather than the private-field one.
            projection[i] = "a." + columns[i];
        }
        return projection;
    }

    @Override
    public boolean onCreate() {
        // Opens the same event_content.db file that EventContentProvider serves, through a helper
        // of its own.
        database = EventContentProvider.openDatabase(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // The LEFT JOIN keeps attendees that have no private-field row; their c columns come back
        // null.
        builder.setTables("attendees a LEFT JOIN attendee_private_fields c ON c.attendee_oid = a.oid");
        String limit = uri.getQueryParameter("limit");
        if (limit != null) {
            // limit=20 with offset=40 gives "40,20", which is rows 41 to 60. A limit without an
            // offset, or a non-numeric value, throws NumberFormatException.
            limit = Long.parseLong(uri.getQueryParameter("offset")) + "," + Long.parseLong(limit);
        }
        try {
            return builder.query(database.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder, limit);
        } catch (SQLiteException e) {
            throw new DatabaseException("attendee query failed", e);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
