/*
 * Presents several cursors as one, with row positions running through each added cursor in turn.
 * onMove finds the cursor that holds a position and moves it there, remembering it as current so
 * the value getters read from it. close releases every added cursor and resets the position, so
 * new cursors can be added and read.
 */
package com.pelnenix.bearing.client.eventguide.list;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * One cursor over the rows of the cursors added to it, in order. Closing it closes and drops
 * them, and it can be filled again.
 */
public class MutableMergeCursor extends AbstractCursor {

    private final List<Cursor> cursors = new ArrayList<>();
    private Cursor current;

    public MutableMergeCursor(Cursor[] cursors) {
        if (cursors != null) {
            for (Cursor cursor : cursors) {
                add(cursor);
            }
        }
    }

    public void add(Cursor cursor) {
        if (cursor != null) {
            cursors.add(cursor);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Cursor cursor : cursors) {
            count += cursor.getCount();
        }
        return count;
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        int start = 0;
        for (Cursor cursor : cursors) {
            // With cursors of 3 and 5 rows, position 4 passes the first (rows 0 to 2) and maps to
            // row 1 of the second.
            if (newPosition < start + cursor.getCount()) {
                current = cursor;
                return cursor.moveToPosition(newPosition - start);
            }
            start += cursor.getCount();
        }
        return false;
    }

    @Override
    public String[] getColumnNames() {
        // Column names come from the first cursor, so added cursors need to share its columns.
        return cursors.isEmpty() ? new String[0] : cursors.get(0).getColumnNames();
    }

    @Override
    public String getString(int column) {
        // The getters read from the cursor picked by the last move, so a move must come first.
        return current.getString(column);
    }

    @Override
    public short getShort(int column) {
        return current.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return current.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return current.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return current.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return current.getDouble(column);
    }

    @Override
    public boolean isNull(int column) {
        return current.isNull(column);
    }

    @Override
    public void close() {
        for (Cursor cursor : cursors) {
            cursor.close();
        }
        cursors.clear();
        current = null;
        // The position goes back to before the first row, so a refilled cursor starts
        // unpositioned.
        mPos = -1;
        super.close();
    }
}
