/*
 * Starts the test server, stores the event, session and selected event, then builds one post whose
 * target type the caller picks and gives it to both the server and the local store.
 */
package com.pelnenix.bearing.client.eventguide.activityfeed;

import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.model.DataLoader;
import com.pelnenix.bearing.client.model.FeedItem;

import org.json.JSONObject;

import java.util.Collections;

import apiserver.ApiServer;

/**
 * A post by Ann Lee shared from the session Keynote of the selected event Expo, stored as sync
 * would and known to the API server stand-in.
 */
public class FeedTestData {

    public static ApiServer start(String targetType) throws Exception {
        ApiServer server = TestApp.startServer(Collections.emptyMap());
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.insert("sessions", "oid", "S1", "name", "Keynote");
        TestApp.selectEvent("E1");
        String base = server.getBaseUrl() + "v3/social/feed_items/F1/";
        // org.json's lenient parser accepts these single-quoted names and values.
        JSONObject post = new JSONObject("{oid: 'F1', guid: 'G1', commentable: true,"
                + " actor: {ident: 'A1', display_name: 'Ann Lee'}, target: {object_type: '" + targetType + "', oid: 'S1'},"
                + " object: {oid: 'P1', content: ' Hello ', likes_url: '" + base + "likes', image: '" + base + "E1/big.jpg',"
                + " thumb_low_res: '" + base + "small.jpg', comments: {total_count: 2}}}");
        // Five minutes before now, as 5 * 60000 ms.
        post.put("published", System.currentTimeMillis() - 5 * 60000);
        // The server gets a copy parsed from text, so later changes to post do not reach it.
        server.addFeedItem("F1", new JSONObject(post.toString()));
        DataLoader.insertOrUpdateObjectWithGuid("G1", new FeedItem(post), null);
        return server;
    }
}
