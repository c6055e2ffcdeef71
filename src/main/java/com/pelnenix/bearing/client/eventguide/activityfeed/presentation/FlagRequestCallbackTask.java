package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

import android.os.AsyncTask;

/**
 * Processes the server's answer to a flag: stores the post, then tells the user.
 */
class FlagRequestCallbackTask extends AsyncTask<Object, Void, Void> {

    private final FlagRequestCallback callback;

    FlagRequestCallbackTask(FlagRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Object... results) {
        // The first result must be the server's answer as a String, or the cast throws.
        callback.handler.storeFlaggedItem((String) results[0]);
        return null;
    }

    /**
     * Runs on the main thread only after storing ends, so the toast follows the store.
     */
    @Override
    protected void onPostExecute(Void unused) {
        callback.handler.didFlag();
    }
}
