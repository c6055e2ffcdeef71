/*
 * Adds an extra row type to a JSON list adapter for items whose isHighlighted field is positive.
 * getItemViewType reports that type and getViewTypeCount reserves one slot for it. For such rows,
 * getView inflates the highlighted layout and then lets the base adapter bind the fields.
 */
package com.pelnenix.bearing.client.global.controller.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.pelnenix.bearing.client.global.controller.list.binder.ImageBinder;
import com.pelnenix.bearing.client.global.model.list.Model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * List adapter that highlights certain items based on a field.
 */
public class HighlightListAdapter extends JSONListAdapter {

    private int sponsorItemType = -1;

    private int highlightedLayoutResource;

    public HighlightListAdapter(Context context, Model<JSONArray> model, int simpleLayout,
            int highlightedListLayout, String[] fieldNames, int[] fieldViewIDs,
            ImageBinder imageLoader) throws RuntimeException{

        super(context, model, simpleLayout, fieldNames, fieldViewIDs, imageLoader);
        this.highlightedLayoutResource = highlightedListLayout;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows need inflating here; the list recycles views per type, so a reused view
        // already has the highlighted layout.
        if (getItemViewType(position) == getSponsorItemType() && convertView == null) {
            convertView = getInflater().inflate(highlightedLayoutResource, parent, false);
            convertView.setTag(bindViewHolder(convertView));
        }

        return super.getView(position, convertView, parent);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHighlighted((JSONObject) getItem(position))) {
            return getSponsorItemType();
        } else {
            return super.getItemViewType(position);
        }

    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    private boolean isHighlighted(JSONObject o) {
        // Through optInt, a missing or non-numeric isHighlighted reads as 0, so 1 highlights and 0
        // does not.
        return o != null && o.optInt("isHighlighted") > 0;
    }

    public int getSponsorItemType() {
        if (sponsorItemType == -1) {
            // Cached on first use; it equals the base type count, which is the index just past the
            // base types.
            sponsorItemType = super.getViewTypeCount();
        }
        return sponsorItemType;
    }

}
