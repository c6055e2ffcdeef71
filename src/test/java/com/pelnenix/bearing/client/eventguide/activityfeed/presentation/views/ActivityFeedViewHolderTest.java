/*
 * Tests for the activity feed cards under Robolectric. Each test starts a local API server with
 * seeded feed data and adds a second post. It then opens the feed screen and checks the card for
 * the seeded post: its text, the like button, where its taps lead, and what it shows when rebound
 * or used while signed out. Every test must call showFeed first, because it sets all four fields
 * and the after-test hook stops the server it started.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed.presentation.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.eventguide.activityfeed.FeedTestData;
import com.pelnenix.bearing.client.eventguide.controller.FeedActivity;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.FeedItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityFeedViewHolderTest {

    private ApiServer server;
    private FeedActivity activity;
    private ListView list;
    private View card;

    /**
     * The target type decides what the seeded post was shared from. With "session" the label names
     * the session Keynote and a tap opens it. With "poll" the label names the event Expo and a tap
     * opens the comment list. The extra post is stored before the activity is built, so the
     * adapter's first load includes it.
     */
    private void showFeed(String targetType) throws Exception {
        server = FeedTestData.start(targetType);
        // A later post, listed first, with its full image only.
        DataLoader.insertOrUpdateObjectWithGuid("G2", new FeedItem(new JSONObject(
                "{oid: 'F2', guid: 'G2', actor: {display_name: 'Bob Stone'}, object: {oid: 'P2', image: 'http://h/E1/b.jpg'}}")), null);
        activity = Robolectric.buildActivity(FeedActivity.class).setup().get();
        list = (ListView) activity.findViewById(android.R.id.list);
        // Position 1 is the seeded post by Ann Lee (feed item F1). The later post G2 takes
        // position 0, so the card is always built fresh for the older post.
        card = list.getAdapter().getView(1, null, list);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private String nextStartedUrl() {
        // Each call takes the next queued launch from the shadow, so calls made one after another
        // return the launches in the order the taps started them.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void showsThePostLikesItAndOpensItsParts() throws Exception {
        showFeed("session");
        // Signing in after the card is built still lets the like go through with token T1. The
        // card therefore reads the sign-in state when tapped, not when bound.
        TestApp.signIn("T1", "{oid: 'U1'}");
        assertEquals("Ann Lee", text(R.id.cc_social_feed_attendee_name));
        assertEquals("5m", text(R.id.cc_social_feed_time_elapsed));
        assertEquals("Hello", text(R.id.cc_social_feed_caption));
        assertEquals(View.VISIBLE, card.findViewById(R.id.cc_social_feed_photo).getVisibility());
        assertEquals("2 comments", text(R.id.cc_social_feed_comment_button));
        assertEquals("Like", text(R.id.cc_social_feed_like_button));
        CharSequence sharedFrom = ((TextView) card.findViewById(R.id.cc_social_feed_shared_from_session)).getText();
        assertEquals("Shared from Keynote", sharedFrom.toString());
        // The whole label is 19 characters, so the range 0 to 19 covers all of it. The colour span
        // begins at offset 11, which is the space just before the session name.
        assertEquals(11, ((Spanned) sharedFrom).getSpanStart(((Spanned) sharedFrom).getSpans(0, 19, ForegroundColorSpan.class)[0]));

        card.findViewById(R.id.cc_social_feed_like_button).performClick();
        // Waits for both effects of the tap: the server records a like on F1 from token T1, and
        // the button text changes from "Like" to "1 like".
        TestApp.await(() -> server.likes.get("F1").contains("T1") && text(R.id.cc_social_feed_like_button).equals("1 like"));
        assertTrue(DataLoader.getFeedItems().get(1).getObject().getLikesIncludesYou());
        // After the like, Bob's post is still at index 0, so liking does not reorder the stored
        // feed.
        assertEquals("Bob Stone", DataLoader.getFeedItems().get(0).getActor().getDisplayName());

        card.performClick();
        // Tapping the card body opens the comment list for a result. Its extras carry the object
        // oid P1, not the feed item oid F1. The create URL is built from the server base, the
        // object oid and the access token.
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("nx://commentList", detail.getDataString());
        assertEquals("P1", detail.getStringExtra("feed_item_oid"));
        assertEquals(server.getBaseUrl() + "v3/social/feed_items/P1/comments?access_token=T1", detail.getStringExtra("comment_create_url"));
        assertEquals("Ann Lee", ((FeedItem) detail.getSerializableExtra("feed_item")).getActor().getDisplayName());
        card.findViewById(R.id.cc_social_feed_shared_from_session).performClick();
        assertEquals("nx://sessions/S1", nextStartedUrl());
        card.findViewById(R.id.cc_social_feed_attendee_name).performClick();
        assertEquals("nx://attendees/A1", nextStartedUrl());
        // The post at position 0 has only a full image, and tapping its photo opens a dialog. The
        // next test checks the opposite case.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cc_social_feed_photo).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cardRecycledForAPostWithoutTargetOrFullImage() throws Exception {
        showFeed("session");
        // Rebinds the existing card view to an item with no actor, no target and only a thumbnail.
        // This checks that fields left over from the earlier binding are reset.
        FeedActivity.bindCard(activity, new FeedItem(new JSONObject(
                "{oid: 'F3', object: {oid: 'P3', thumb_low_res: 'http://h/E1/s.jpg'}}")), card, list);
        assertEquals("", text(R.id.cc_social_feed_shared_from_session));
        card.findViewById(R.id.cc_social_feed_photo).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signedOutLikeInviteOnlyTapAndTargetWithoutTable() throws Exception {
        showFeed("poll");
        assertEquals("Shared from Expo", text(R.id.cc_social_feed_shared_from_session));
        card.findViewById(R.id.cc_social_feed_shared_from_session).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("nx://commentList", comments.getDataString());
        // Liking from the comment list while signed out shows the same sign-in alert as liking
        // from the card.
        Robolectric.buildActivity(CommentListActivity.class, comments).setup().get()
                .findViewById(R.id.cc_social_feed_like_button).performClick();
        assertEquals("Sign in to do this.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        card.findViewById(R.id.cc_social_feed_like_button).performClick();
        assertEquals("Sign in to do this.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The signed-out tap sends nothing to the server, so the like set for F1 stays empty.
        assertEquals(0, server.likes.get("F1").size());

        // Once invite_only is set for event E1, tapping the author's name shows an alert instead
        // of opening the attendee page.
        TestApp.insert("event_settings", "oid", "1", "event_oid", "E1", "name", "invite_only", "value", "true");
        card.findViewById(R.id.cc_social_feed_attendee_name).performClick();
        assertEquals("This event is invite only.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
