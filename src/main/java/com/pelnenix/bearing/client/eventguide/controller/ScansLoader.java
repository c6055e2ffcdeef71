package com.pelnenix.bearing.client.eventguide.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.util.db.ScansDatabase;

import java.util.List;

/**
 * Custom implementation of an AsyncTaskLoader. The point of this loader is simply to do the same thing as
 * AsyncTaskLoader, but to register a BroadcastReceiver that will force the data to reload.
 */
class ScansLoader extends AsyncTaskLoader<List<Scan>> {

    private Context context;
    private BroadcastReceiver receiver;

    public ScansLoader(Context context) {
        super(context);
        this.context = context;
        // Any scans broadcast marks the content as changed. This forces a reload while the loader
        // is started, and otherwise on the next start.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onContentChanged();
            }
        };
        // The receiver is unregistered when the loader is reset.
        ScansDatabase.registerReceiver(context, receiver);
        // Marks the data as changed so the first onStartLoading runs a load.
        onContentChanged();
    }

    @Override
    public List<Scan> loadInBackground() {
        ScansDatabase db = new ScansDatabase(context);
        List<Scan> scans = db.getScansForCurrentLeadGatherer();
        db.close();

        return scans;
    }

    @Override
    protected void onStartLoading() {
        // Loads only when the content changed; takeContentChanged also clears the flag, so a
        // restart with no change does not reload.
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }
}
