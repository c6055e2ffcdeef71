/*
 * Merges section header rows into a list whose other rows are drawn by a separate adapter. A row
 * counts as a header when the sectioned model's item at that position is a String. Headers get
 * their own view type, one past the rows adapter's types, and are never enabled. Every other
 * position is passed unchanged to the rows adapter.
 */
package com.pelnenix.bearing.client.global.controller.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelnenix.bearing.client.global.model.list.ISectionedModel;
import com.pelnenix.bearing.client.global.model.list.Model;

/**
 * Shows a sectioned model: its header rows (String items) in the header layout, whose
 * android:id/text1 takes the text, and every other row through the rows' adapter.
 */
public class SectionedListDataSourceAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ADataSourceAdapter rowsAdapter;
    private final ISectionedModel model;
    private final int headerLayout;

    public SectionedListDataSourceAdapter(Context context, ADataSourceAdapter rowsAdapter, ISectionedModel model,
                                          int headerLayout, int itemLayout) {
        this.inflater = LayoutInflater.from(context);
        this.rowsAdapter = rowsAdapter;
        this.model = model;
        this.headerLayout = headerLayout;
    }

    public ISectionedModel getModel() {
        return model;
    }

    @Override
    public int getCount() {
        // The sectioned model must also be a Model, since its count and items are read through
        // that class.
        return ((Model) model).getCount();
    }

    @Override
    public Object getItem(int position) {
        return ((Model) model).getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private boolean isHeader(int position) {
        return getItem(position) instanceof String;
    }

    @Override
    public int getViewTypeCount() {
        // The one extra type is the header type.
        return rowsAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With a rows adapter of two types, 0 and 1, headers get type 2, so the list never hands a
        // header view to the rows adapter for reuse.
        return isHeader(position) ? rowsAdapter.getViewTypeCount() : rowsAdapter.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers cannot be clicked, and rows keep whatever the rows adapter decides.
        return !isHeader(position) && rowsAdapter.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!isHeader(position)) {
            // The position is not shifted, so the rows adapter has to index the same items as this
            // model, headers included.
            return rowsAdapter.getView(position, convertView, parent);
        }
        if (convertView == null) {
            // A recycled view here is always a header view, because headers have their own view
            // type.
            convertView = inflater.inflate(headerLayout, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText((String) getItem(position));
        return convertView;
    }
}
