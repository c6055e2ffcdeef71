/*
 * Supplies one fixed row to a RecyclerView data-bind adapter. getItemCount always reports one
 * item, newViewHolder inflates the private-state layout into a plain holder, and bindViewHolder
 * does nothing, so the row shows the layout exactly as inflated.
 */
package com.pelnenix.bearing.client.eventguide.detail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.global.adapter.RecyclerViewDataBindAdapter;
import com.pelnenix.bearing.client.global.adapter.RecyclerViewDataBinder;

public class PrivateStateDataBinder extends RecyclerViewDataBinder<PrivateStateDataBinder.ViewHolder> {
    public PrivateStateDataBinder(final RecyclerViewDataBindAdapter adapter) {
        super(adapter);
    }

    @Override
    public ViewHolder newViewHolder(ViewGroup parent) {
        // Passing attachToRoot false lets the RecyclerView attach the view itself while the
        // inflated root still gets layout params from the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_detail_private_state, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
