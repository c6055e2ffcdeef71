/*
 * Builds a URL either from the stored server base and a fixed API path or from a full URL, and
 * then adds path segments and query parameters. The builder is mutable and each method returns it,
 * so calls chain and build may be called any number of times.
 */
package com.pelnenix.bearing.client.global.service;

import android.net.Uri;

import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.account.AuthenticationHelper;

/**
 * Builds the URLs of the API server, whose base URL is the setting "server_base_url", or any
 * other URL given whole.
 */
public class CompassUriBuilder {

    public enum UrlType {
        V3_USER_DOWNLOADS("v3/users/me/downloads"),
        V3_SOCIAL_FEED_COMMENT_POST("v3/social/feed_items");

        final String path;

        UrlType(String path) {
            this.path = path;
        }
    }

    private final Uri.Builder builder;

    public CompassUriBuilder(UrlType type) {
        // The path is appended already encoded, so its slashes stay as separators.
        builder = Uri.parse(ApplicationSettings.getPreferences().getString("server_base_url", "")).buildUpon()
                .appendEncodedPath(type.path);
    }

    public CompassUriBuilder(String url) {
        builder = Uri.parse(url).buildUpon();
    }

    public CompassUriBuilder appendAccessToken() {
        // Adds the token stored on the device as the access_token query parameter.
        return appendQueryParameter("access_token", AuthenticationHelper.getLocalAccessToken());
    }

    public CompassUriBuilder appendQueryParameter(String key, String value) {
        builder.appendQueryParameter(key, value);
        return this;
    }

    public CompassUriBuilder appendPath(String path) {
        // Unlike the constructor's path, this segment is encoded, so a slash in it does not start
        // a new segment.
        builder.appendPath(path);
        return this;
    }

    public Uri build() {
        return builder.build();
    }

    @Override
    public String toString() {
        // Builds the URL afresh on each call.
        return build().toString();
    }
}
