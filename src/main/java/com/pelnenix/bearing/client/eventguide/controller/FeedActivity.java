/*
 * Lists the stored posts as cards and lets the comment list reuse the same card binding. A card is
 * inflated once, with a view holder in its tag. Each bind gives the holder a values model for the
 * post, binds its widgets and makes its comments openable.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.activityfeed.presentation.views.ActivityFeedViewHolder;
import com.pelnenix.bearing.client.eventguide.model.CommentValuesModel;
import com.pelnenix.bearing.client.global.controller.AViewController;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.client.navigation.access.AccessHandler;

/**
 * The activity feed: a card for each stored post, and the access handler that the cards ask.
 */
public class FeedActivity extends AViewController {

    @Override
    protected int specifyContentViewId() {
        return R.layout.activity_feed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.activity_feed_title);
        if (savedInstanceState == null) {
            // The access handler fragment is added only on a first start, because on recreation
            // the fragment manager restores it. commitNow makes it present before the cards bind.
            getFragmentManager().beginTransaction().add(new AccessHandler(), "access_handler").commitNow();
        }
        ((ListView) findViewById(android.R.id.list)).setAdapter(
                new ArrayAdapter<FeedItem>(this, R.layout.activity_feed_card, DataLoader.getFeedItems()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        return bindCard(FeedActivity.this, getItem(position), convertView, parent);
                    }
                });
    }

    /**
     * Shows the post in a card, reusing the card view when one is given.
     */
    public static View bindCard(AViewController activity, FeedItem item, View card, ViewGroup parent) {
        // A recycled card already carries its holder, so only a null card is inflated and tagged.
        if (card == null) {
            card = activity.getLayoutInflater().inflate(R.layout.activity_feed_card, parent, false);
            card.setTag(new ActivityFeedViewHolder(activity, card));
        }
        ActivityFeedViewHolder holder = (ActivityFeedViewHolder) card.getTag();
        holder.setValuesModel(new CommentValuesModel(item));
        holder.bindWidgets();
        holder.setCommentsNavigatable(item);
        return card;
    }
}
