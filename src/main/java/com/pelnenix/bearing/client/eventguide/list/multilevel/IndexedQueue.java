/*
 * Keeps JSON objects by index, dropping the oldest insertion once the count passes the capacity.
 */
package com.pelnenix.bearing.client.eventguide.list.multilevel;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The last objects added, by index, up to its capacity; the oldest goes first.
 */
public class IndexedQueue {

    private final Map<Integer, JSONObject> items;

    public IndexedQueue(final int capacity) {
        items = new LinkedHashMap<Integer, JSONObject>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Integer, JSONObject> eldest) {
                // Checked after each put: with capacity 2, adding indexes 0, 1 and 2 drops 0.
                // Re-adding an existing index keeps its old place in the order.
                return size() > capacity;
            }
        };
    }

    public JSONObject get(int index) {
        return items.get(index);
    }

    public void add(int index, JSONObject item) {
        items.put(index, item);
    }

    public void clear() {
        items.clear();
    }
}
