/*
 * Joins several binders into one RecyclerView adapter, each binder owning a run of rows after the
 * previous ones. The count sums the binders' counts, and view type and binding both walk the
 * binders to map a list position to a binder and a row within it.
 */
package com.pelnenix.bearing.client.global.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter made of binders: the rows of each binder in turn, in the order the
 * binders were made. A row's view type is its binder's index.
 */
public class RecyclerViewDataBindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<RecyclerViewDataBinder> binders = new ArrayList<>();

    void addBinder(RecyclerViewDataBinder binder) {
        binders.add(binder);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (RecyclerViewDataBinder binder : binders) {
            count += binder.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < binders.size(); i++) {
            // With binders of 2 and 3 rows, position 3 passes the first and gets type 1.
            if (position < binders.get(i).getItemCount()) {
                return i;
            }
            position -= binders.get(i).getItemCount();
        }
        throw new IndexOutOfBoundsException("no row " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is the binder's index, so each binder makes its own holders.
        return binders.get(viewType).newViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int binder = getItemViewType(position);
        // Subtracting the earlier binders' counts turns position 3 into row 1 of the second
        // binder.
        for (int i = 0; i < binder; i++) {
            position -= binders.get(i).getItemCount();
        }
        binders.get(binder).bindViewHolder(holder, position);
    }
}
