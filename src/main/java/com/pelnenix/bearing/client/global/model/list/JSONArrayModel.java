/*
 * Wraps a JSON array as a model that is loaded from the start and never has more to fetch.
 */
package com.pelnenix.bearing.client.global.model.list;

import org.json.JSONArray;

/**
 * A list of the JSON objects of an array, all loaded.
 */
public class JSONArrayModel extends Model<JSONArray> {

    private final JSONArray rows;

    public JSONArrayModel(JSONArray rows) {
        this.rows = rows;
        setState(ModelState.loaded);
    }

    @Override
    public int getCount() {
        return rows.length();
    }

    @Override
    public Object getItem(int position) {
        // Gives null for an entry that is not an object or a position out of range.
        return rows.optJSONObject(position);
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
