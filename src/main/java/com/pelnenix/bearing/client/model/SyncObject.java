/*
 * Holds one database row as column values and builds subclass instances from query cursors. The
 * table is chosen by creating a throwaway instance and asking for its name, so each subclass needs
 * a no-argument constructor. Lookups by oid, counts and cursor reads all go through query and the
 * event content provider.
 */
package com.pelnenix.bearing.client.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.util.db.EventContentProvider;

/**
 * An item synced into the event database: a row of its table, read through EventContentProvider.
 */
public abstract class SyncObject {

    /**
     * Holds column names mapped to values; rows loaded by newItem hold only strings.
     */
    protected final ContentValues values = new ContentValues();

    protected abstract String getTableName();

    public String getOid() {
        return values.getAsString("oid");
    }

    private static <T> T create(Class<T> type) {
        try {
            // The class needs an accessible no-argument constructor; any failure becomes an
            // IllegalArgumentException naming the class.
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }

    protected static Cursor query(Class<?> type, String[] projection, String where, String[] args) {
        // The type must be a SyncObject subclass, or the cast throws ClassCastException.
        String table = ((SyncObject) create(type)).getTableName();
        return ApplicationDelegate.getContext().getContentResolver()
                .query(EventContentProvider.getUri(table), projection, where, args, null);
    }

    /**
     * The stored item with this oid, or null when there is none.
     */
    public static <T> T findFirstByOid(Class<T> type, String oid) {
        if (oid == null) {
            return null;
        }
        try (Cursor cursor = query(type, null, "oid = ?", new String[]{oid})) {
            // Only the first matching row is read.
            return cursor.moveToFirst() ? newItem(type, cursor) : null;
        }
    }

    public static long getCount(Class<?> type, String where) {
        // A null where counts every row; no result row gives 0.
        try (Cursor cursor = query(type, new String[]{"count(*)"}, where, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * The item of the cursor's current row.
     */
    public static <T> T newItem(Class<T> type, Cursor cursor) {
        T item = create(type);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            ((SyncObject) item).values.put(cursor.getColumnName(i), cursor.getString(i));
        }
        return item;
    }
}
