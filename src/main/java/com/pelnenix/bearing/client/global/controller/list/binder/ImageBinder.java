package com.pelnenix.bearing.client.global.controller.list.binder;

import com.pelnenix.view.LoadableImageView;

import org.json.JSONObject;

/**
 * Shows a row's image in a list item's image view.
 */
public interface ImageBinder {
    /**
     * Called on every redraw of a row, with a view that may be recycled.
     */
    void bindImage(LoadableImageView view, JSONObject row);
}
