/*
 * Adapts a Model to a list, taking the count and items from whatever model is current.
 */
package com.pelnenix.bearing.client.global.controller.list;

import android.widget.BaseAdapter;

import com.pelnenix.bearing.client.global.model.list.Model;

/**
 * A list adapter over a model, which whoever shows the list may set.
 */
public abstract class ADataSourceAdapter extends BaseAdapter {

    private Model model;

    protected ADataSourceAdapter(Model model) {
        this.model = model;
    }

    public Model getModel() {
        return model;
    }

    public void setModel(Model model) {
        this.model = model;
        // Tells the list to redraw with the new model's rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null model reads as an empty list.
        return model == null ? 0 : model.getCount();
    }

    @Override
    public Object getItem(int position) {
        return model == null ? null : model.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow a row when rows move.
        return position;
    }
}
