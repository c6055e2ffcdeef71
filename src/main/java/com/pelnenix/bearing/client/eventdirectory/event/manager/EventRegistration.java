/*
 * Signs the current user up for, or off from, the one event whose oid is fixed at construction,
 * through POST and DELETE calls to the same user-downloads endpoint. Both calls return silently
 * when the user isn't authenticated. The POST sends the oid, platform and access token as a JSON
 * body, and the DELETE carries the same three values as query parameters. No response handler is
 * passed, so outcomes aren't seen here.
 */
package com.pelnenix.bearing.client.eventdirectory.event.manager;

import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.global.service.CompassUriBuilder;
import com.pelnenix.bearing.net.httpclient.CompassHttpClient;
import com.pelnenix.util.CCLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRegistration {

    private static final String TAG = "EventRegistration";

    private String oid;

    public EventRegistration(String oid) {
        this.oid = oid;
    }

    /**
     * A JSONException is logged, not thrown, so register still posts whatever fields were set
     * before the failure.
     */
    JSONObject getPostData() {
        JSONObject postData = new JSONObject();
        try {
            postData.put("event_oid", oid);
            postData.put("platform", "android");
            postData.put("access_token", AuthenticationHelper.getLocalAccessToken());
        } catch (JSONException ex) {
            CCLogger.error(TAG, "getPostData", "failed to generate json.", ex);
        }
        return postData;
    }

    public void register() {
        // Can't register if we aren't authenticated.
        if (!AuthenticationHelper.isAuthenticated()) {
            return;
        }

        CompassUriBuilder postUriBuilder = new CompassUriBuilder(CompassUriBuilder.UrlType.V3_USER_DOWNLOADS);
        CompassHttpClient.getInstance().post(postUriBuilder.toString(), getPostData(), null);
    }

    public void unregister() {
        // Can't unregister if we aren't authenticated.
        if (!AuthenticationHelper.isAuthenticated()) {
            return;
        }

        CompassUriBuilder deleteUriBuilder = new CompassUriBuilder(CompassUriBuilder.UrlType.V3_USER_DOWNLOADS);
        // The delete call takes no body argument, so the token and event fields travel in the URL
        // query instead.
        deleteUriBuilder.appendAccessToken();
        deleteUriBuilder.appendQueryParameter("platform", "android");
        deleteUriBuilder.appendQueryParameter("event_oid", oid);
        CompassHttpClient.getInstance().delete(deleteUriBuilder.toString(), null);
    }

}
