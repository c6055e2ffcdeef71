package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

import android.os.AsyncTask;

import com.pelnenix.bearing.client.eventguide.sync.SynchronizationClient;
import com.pelnenix.bearing.client.global.service.HubError;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.net.httpclient.HttpClientResultCallback;
import com.pelnenix.bearing.net.httpclient.HttpHeaders;
import com.pelnenix.bearing.net.queue.QueuedShareItem;

/**
 * A callback for a flag request on a feed item. A string result is handed to a
 * background task; a failed request puts the flag item back on the upsync queue.
 **/
class FlagRequestCallback implements HttpClientResultCallback {

	final ActivityFeedFlagRequestHandler handler;
	final FeedItem item;
	/**
	 * Kept so a failed request can put this same item back on the upsync queue.
	 */
	final QueuedShareItem queueItem;
	
	FlagRequestCallback(ActivityFeedFlagRequestHandler handler, FeedItem item, QueuedShareItem queueItem) {
		this.handler = handler;
		this.item = item;
		this.queueItem = queueItem;
	}
	
	@Override
	public void didStartRequest() {
		// Do nothing.
	}

	@Override
	public void didFinishRequest(int statusCode, HttpHeaders headers,
			Object result) {
		// Non-string results are ignored, so nothing is processed and the flag is not requeued.
		if (result instanceof String) {
			// Runs on the thread pool executor so this flag's processing is not serialized behind
			// other AsyncTasks on the default executor.
			new FlagRequestCallbackTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
		}
		
	}

	@Override
	public void didFinishWithError(HubError result) {
		// A null error is retried like any other failure; only ITEM_NOT_FOUND drops the flag,
		// since the shared item no longer exists.
		if (result != null && result.getStatusCode() == HubError.HubErrorCode.ITEM_NOT_FOUND) {
			
			// The shared item has been deleted, so we cannot upload a flag request
			
		} else {
			
			// Try and enqueue the flag item again
			SynchronizationClient.getInstance().enqueueUpsyncItem(queueItem);
			
		}
		
	}

}
