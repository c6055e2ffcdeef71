package com.pelnenix.bearing.client.eventguide.list;

import java.util.ArrayList;
import java.util.List;

/**
 * What stands at each list position: a data row (with its index in the data), a section header
 * (with its index in the headers), a status placeholder (with its code) or an object.
 */
public class PositionTracker {

    private static final int DATA = 0, HEADER = 1, PLACEHOLDER = 2, OBJECT = 3;

    private final Object mutex = new Object();
    /**
     * Each entry is {type, value}: the value is a data index, a header index, a placeholder code
     * or an object index.
     */
    private final List<int[]> positions = new ArrayList<>();
    private final List<Object> objects = new ArrayList<>();
    private int dataCount;

    /**
     * Callers lock on this; the tracker's own methods do not.
     */
    public Object getMutex() {
        return mutex;
    }

    public int size() {
        return positions.size();
    }

    /**
     * Returns the value without checking its type; an out-of-range position throws.
     */
    public int get(int position) {
        return positions.get(position)[1];
    }

    /**
     * Out-of-range positions are false here, not an error.
     */
    private boolean is(int position, int type) {
        return position >= 0 && position < positions.size() && positions.get(position)[0] == type;
    }

    public boolean isData(int position) {
        return is(position, DATA);
    }

    public boolean isHeader(int position) {
        return is(position, HEADER);
    }

    public boolean isPlaceHolder(int position) {
        return is(position, PLACEHOLDER);
    }

    public boolean isObject(int position) {
        return is(position, OBJECT);
    }

    public Object getObjectAt(int position) {
        return objects.get(get(position));
    }

    public Integer getPlaceHolderEnumAt(int position) {
        return get(position);
    }

    public int getDataCount() {
        return dataCount;
    }

    public void addData(int dataIndex) {
        positions.add(new int[]{DATA, dataIndex});
        // Counts only data entries, not headers or placeholders.
        dataCount++;
    }

    public void addHeader(int headerIndex) {
        positions.add(new int[]{HEADER, headerIndex});
    }

    public void addPlaceHolder(int code) {
        positions.add(new int[]{PLACEHOLDER, code});
    }

    /**
     * The header index of the section that holds this position, -1 when no header comes before it.
     */
    public int getHeaderPositionAt(int position) {
        // Starts at the last entry when the position is past the end. For example, with header
        // index 2 at position 5, positions 5 to 9 give 2 until the next header.
        for (int i = Math.min(position, positions.size() - 1); i >= 0; i--) {
            if (isHeader(i)) {
                return get(i);
            }
        }
        return -1;
    }

    public void clear() {
        positions.clear();
        objects.clear();
        dataCount = 0;
    }
}
