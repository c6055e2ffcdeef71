package com.pelnenix.bearing.client.eventguide.model;

import com.pelnenix.bearing.client.model.FeedItem;

/**
 * A post as the API server sent it.
 */
public class EventPostDataModel {

    private final FeedItem feedItem;

    public EventPostDataModel(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    /**
     * The post that the server's answer was parsed into.
     */
    public FeedItem getFeedItem() {
        return feedItem;
    }
}
