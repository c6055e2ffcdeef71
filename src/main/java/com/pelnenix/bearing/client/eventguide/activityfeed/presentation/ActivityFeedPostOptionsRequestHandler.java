package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

/**
 * Carries out a post's options request: the post is flagged for review.
 */
public class ActivityFeedPostOptionsRequestHandler {

    /**
     * Every request flags its post, whatever its type; a null item fails inside flag.
     */
    public void executeRequest(ActivityFeedPostOptionRequest request) {
        new ActivityFeedFlagRequestHandler().flag(request.item, request.trackedParameterContext);
    }
}
