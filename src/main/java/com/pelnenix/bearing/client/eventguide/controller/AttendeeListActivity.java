/*
 * Shows the attendee list through a loading adapter and swaps in a new model for each search.
 * onCreate shows the first model, then registers for page broadcasts whose data URI matches that
 * model's list URI; each broadcast loads the next page and refreshes the rows. Each text change
 * copies the shown model with the new query and shows the copy, closing the old model's cursor.
 * The model field holds the model last shown, which onDestroy closes after unregistering.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.attendees.model.AttendeeListModel;
import com.pelnenix.bearing.client.eventguide.list.LoadingListAdapter;
import com.pelnenix.bearing.client.global.controller.AViewController;
import com.pelnenix.util.CCLogger;

/**
 * The attendee directory: the attendees in sections under a search field. The list asks for its
 * next page when its last row shows, and this screen loads it.
 */
public class AttendeeListActivity extends AViewController {

    private static final String TAG = AttendeeListActivity.class.getSimpleName();

    private ListView list;
    private AttendeeListModel model;

    private final BroadcastReceiver pageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The next page is loaded with more rows and the current adapter is told to redraw;
            // when the model gives no next page, the broadcast is ignored.
            AttendeeListModel nextPage = (AttendeeListModel) model.getNextPage();
            if (nextPage != null) {
                nextPage.loadWithMore(true);
                ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
            }
        }
    };

    @Override
    protected int specifyContentViewId() {
        return R.layout.activity_attendee_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.attendee_list_title);
        list = (ListView) findViewById(android.R.id.list);
        show(new AttendeeListModel());

        // The filter matches the broadcast's scheme, authority and exact path against the first
        // model's list URI, so only this list's page broadcasts reach the receiver.
        Uri pages = model.getDetailListUri();
        IntentFilter filter = new IntentFilter("com.pelnenix.listPageFired");
        filter.addDataScheme(pages.getScheme());
        filter.addDataAuthority(pages.getAuthority(), null);
        filter.addDataPath(pages.getPath(), PatternMatcher.PATTERN_LITERAL);
        LocalBroadcastManager.getInstance(this).registerReceiver(pageReceiver, filter);

        ((EditText) findViewById(R.id.attendee_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable query) {
                try {
                    // The search works on a copy, so the shown model keeps its cursor until show
                    // replaces it.
                    AttendeeListModel searched = (AttendeeListModel) model.cleanDuplicate();
                    searched.setQuery(query.toString());
                    show(searched);
                } catch (CloneNotSupportedException e) {
                    CCLogger.error(TAG, "afterTextChanged", "the model cannot be copied", e);
                }
            }
        });
    }

    /**
     * Loads the model and shows it in place of the one shown before, whose cursor is closed.
     */
    private void show(AttendeeListModel shown) {
        // The model is loaded before the adapter is built over it, and the old cursor is closed
        // only after the list points at the new adapter.
        shown.loadWithMore(false);
        AttendeeListAdapter rows = new AttendeeListAdapter(this);
        rows.setModel(shown);
        list.setAdapter(new LoadingListAdapter(this, rows, shown, R.layout.list_section_header, R.layout.list_item_attendee_list));
        if (model != null) {
            model.closeCursor();
        }
        model = shown;
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pageReceiver);
        model.closeCursor();
        super.onDestroy();
    }
}
