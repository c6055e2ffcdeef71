package com.pelnenix.bearing.client.eventguide.activityfeed.presentation.views;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelnenix.bearing.client.eventguide.controller.FeedActivity;
import com.pelnenix.bearing.client.global.controller.AViewController;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.client.navigation.access.AccessHandler;

/**
 * A post with its comments, opened for nx://commentList with the post in the "feed_item" extra,
 * and the access handler that its card asks.
 */
public class CommentListActivity extends AViewController {

    @Override
    protected int specifyContentViewId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on first creation; after recreation the fragment manager restores it, and
        // adding again would make two.
        if (savedInstanceState == null) {
            // commitNow attaches it before the card below is bound.
            getFragmentManager().beginTransaction().add(new AccessHandler(), "access_handler").commitNow();
        }
        FrameLayout content = new FrameLayout(this);
        // No card view is passed, so a new one is inflated; this view then adds it itself.
        content.addView(FeedActivity.bindCard(this, (FeedItem) getIntent().getSerializableExtra("feed_item"), null, content));
        setContentView(content);
    }
}
