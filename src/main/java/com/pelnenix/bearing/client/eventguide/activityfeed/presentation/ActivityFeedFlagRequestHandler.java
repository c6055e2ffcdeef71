/*
 * Sends a flag for a post to the API server and, once the answer arrives, saves the returned post
 * and shows a toast. flag builds the post's flags URL and a JSON body, and hands both to the hub
 * handler with a callback. The callback's task then calls storeFlaggedItem in the background and
 * didFlag on the main thread.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

import android.widget.Toast;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.model.EventPostDataModel;
import com.pelnenix.bearing.client.global.service.CompassUriBuilder;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.net.queue.CompassHubHandler;
import com.pelnenix.bearing.net.queue.QueuedShareItem;
import com.pelnenix.util.analytics.TrackedParameterContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flags a post on the API server, and stores the post as the server answers it.
 */
public class ActivityFeedFlagRequestHandler {

    public void flag(FeedItem item, TrackedParameterContext context) {
        // The URL is the social feed base path, followed by the post's oid and then flags.
        String url = new CompassUriBuilder(CompassUriBuilder.UrlType.V3_SOCIAL_FEED_COMMENT_POST)
                .appendPath(item.getOid()).appendPath("flags").toString();
        QueuedShareItem queueItem = new QueuedShareItem(QueuedShareItem.Method.POST, url, item.getOid(), "feed_items");
        JSONObject body = new JSONObject();
        try {
            body.put("access_token", AuthenticationHelper.getLocalAccessToken());
            // Putting null into a JSONObject removes the key, so a missing token or tracking
            // context is left out of the body instead of sent as null.
            body.put("context", context == null ? null : context.getValue());
        } catch (JSONException ignored) {
        }
        new CompassHubHandler().doCreate(url, body, new FlagRequestCallback(this, item, queueItem));
    }

    /**
     * Runs off the main thread with the server's answer to the flag.
     */
    void storeFlaggedItem(String result) {
        EventPostDataModel flagged = DataLoader.getEventPostFeedItemFromJSONString(result);
        // Nothing is stored when parsing yields no post; otherwise the post is saved under its
        // guid, replacing a stored copy.
        if (flagged != null) {
            DataLoader.insertOrUpdateObjectWithGuid(flagged.getFeedItem().getGuid(), flagged.getFeedItem(), null);
        }
    }

    void didFlag() {
        Toast.makeText(ApplicationDelegate.getContext(), R.string.activity_feed_post_flagged, Toast.LENGTH_SHORT).show();
    }
}
