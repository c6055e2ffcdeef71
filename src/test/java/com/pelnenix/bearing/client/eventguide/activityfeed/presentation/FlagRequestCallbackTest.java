/*
 * Tests flagging a feed post: the options handler must send the test server a flag with the post
 * oid and the menu context's API name, then show a thanks toast; a failed flag callback must
 * requeue its item for upsync unless the server answered 404.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.eventguide.activityfeed.FeedTestData;
import com.pelnenix.bearing.client.eventguide.sync.SynchronizationClient;
import com.pelnenix.bearing.client.global.service.HubError;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.FeedItem;
import com.pelnenix.bearing.net.queue.QueuedShareItem;
import com.pelnenix.util.analytics.TrackedParameterContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class FlagRequestCallbackTest {

    private ApiServer server;
    private FeedItem post;

    @Before
    public void setUp() throws Exception {
        server = FeedTestData.start("session");
        TestApp.signIn("T1", "{oid: 'U1'}");
        // Only one post is stored, so index 0 is F1.
        post = DataLoader.getFeedItems().get(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theOptionsRequestFlagsThePost() throws Exception {
        new ActivityFeedPostOptionsRequestHandler().executeRequest(new ActivityFeedPostOptionRequest(
                "F1", "typePost", post, TrackedParameterContext.ACTION_CONTEXT_POST_OPTIONS_MENU));
        // The flags are read only once the toast shows the request finished.
        TestApp.await(() -> "Thanks. The post was reported for review.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("F1", server.flags.get(0).getString("feed_item_oid"));
        // The enum's value, not its name, is what the server receives.
        assertEquals("post_options_menu", server.flags.get(0).getString("context"));
    }

    @Test
    public void aFailedFlagIsQueuedAgainUnlessThePostIsGone() {
        QueuedShareItem gone = new QueuedShareItem(QueuedShareItem.Method.POST, "u", "F1", "feed_items");
        // Status 404 drops the item rather than queueing it.
        new FlagRequestCallback(new ActivityFeedFlagRequestHandler(), post, gone).didFinishWithError(new HubError(404));
        assertFalse(SynchronizationClient.getInstance().getUpsyncQueue().contains(gone));

        // QueuedShareItem has no equals, so contains matches this exact object and the first item
        // cannot satisfy it.
        QueuedShareItem failed = new QueuedShareItem(QueuedShareItem.Method.POST, "u", "F1", "feed_items");
        // Status 0 is what the HTTP client reports when no response came back; such a failure
        // keeps the item queued.
        new FlagRequestCallback(new ActivityFeedFlagRequestHandler(), post, failed).didFinishWithError(new HubError(0));
        assertTrue(SynchronizationClient.getInstance().getUpsyncQueue().contains(failed));
    }
}
