package com.pelnenix.bearing.client.eventguide.model;

import com.pelnenix.bearing.client.model.FeedItem;

/**
 * The post that a feed card or the comment list shows.
 */
public class CommentValuesModel {

    private final FeedItem feedItem;

    /**
     * Keeps the given post itself, so any change to it shows in the card.
     */
    public CommentValuesModel(FeedItem feedItem) {
        this.feedItem = feedItem;
    }

    public FeedItem getFeedItem() {
        return feedItem;
    }
}
