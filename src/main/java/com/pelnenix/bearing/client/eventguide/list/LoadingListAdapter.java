/*
 * Extends a sectioned list adapter so that drawing the last row triggers paging. getView posts a
 * delayed task on a shared handler. The task either asks the paged model to broadcast a page load
 * or, when no more data remains, broadcasts a page end. Because the handler and delay persist
 * across calls, each draw of the last row replaces any task still pending.
 */
package com.pelnenix.bearing.client.eventguide.list;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.pelnenix.bearing.client.eventguide.list.loader.PagedListLoader;
import com.pelnenix.bearing.client.global.controller.list.ADataSourceAdapter;
import com.pelnenix.bearing.client.global.controller.list.SectionedListDataSourceAdapter;
import com.pelnenix.bearing.client.global.model.list.ISectionedModel;
import com.pelnenix.bearing.client.global.model.list.Model;

/**
 * Modified list adapter that attempts to load more models when it reaches the end of the list
 */
public class LoadingListAdapter extends SectionedListDataSourceAdapter {

    private static final String TAG = "LoadingListAdapter";

    private Handler handler = new Handler();

    /**
     * Starts at zero so the first load fires at once; after a page end it becomes 100 ms and is
     * never reset, so later triggers wait.
     */
    private int delay = 0;

    public LoadingListAdapter(Context context,
                              ADataSourceAdapter categoryAdapter, ISectionedModel model,
                              int sectionHeaderLayout, int itemLayout) {
        super(context, categoryAdapter, model, sectionHeaderLayout, itemLayout);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == super.getCount() - 1) {
            // Clearing every pending message collapses repeated redraws of the last row into a
            // single broadcast.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (hasMore()) {
                        ((PagedListLoader.PagedModel) getModel()).broadcastPageLoad();
                    } else {
                        delay = 100;
                        ((PagedListLoader.PagedModel)getModel()).broadcastPageEnd();
                    }
                }
            }, delay);
        }

        return super.getView(position, convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        // Positions at or beyond the base count are never enabled, even if the base adapter would
        // allow them.
        return position < super.getCount() && super.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    private boolean hasMore() {
        Model m = (Model) getModel();
        // Paging continues only for a PagedModel that reports more data; any other model counts as
        // finished.
        return m instanceof PagedListLoader.PagedModel && m.hasMore();
    }
}
