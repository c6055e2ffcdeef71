/*
 * Holds the values of one post-options request, which the options handler reads to flag the post
 * with its tracking context.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.util.analytics.TrackedParameterContext;

/**
 * A request from a post's options menu.
 */
public class ActivityFeedPostOptionRequest {

    final String oid;
    final String type;
    final FeedItem item;
    final TrackedParameterContext trackedParameterContext;

    /**
     * The fields are final and package-private, so only this package reads them.
     */
    public ActivityFeedPostOptionRequest(String oid, String type, FeedItem item, TrackedParameterContext trackedParameterContext) {
        this.oid = oid;
        this.type = type;
        this.item = item;
        this.trackedParameterContext = trackedParameterContext;
    }
}
