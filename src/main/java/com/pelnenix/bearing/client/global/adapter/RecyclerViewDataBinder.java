package com.pelnenix.bearing.client.global.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A part of a RecyclerViewDataBindAdapter: its rows follow those of the binders made before it.
 */
public abstract class RecyclerViewDataBinder<VH extends RecyclerView.ViewHolder> {

    protected final RecyclerViewDataBindAdapter adapter;

    public RecyclerViewDataBinder(RecyclerViewDataBindAdapter adapter) {
        this.adapter = adapter;
        // Registers itself while still being constructed: subclass fields are not yet set, so the
        // adapter must not use it before the constructor returns.
        adapter.addBinder(this);
    }

    public abstract VH newViewHolder(ViewGroup parent);

    /**
     * Binds the binder's own row at this position, counted from its first row.
     */
    public abstract void bindViewHolder(VH holder, int position);

    public abstract int getItemCount();
}
