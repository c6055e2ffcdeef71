package com.pelnenix.bearing.client.account;

import com.pelnenix.bearing.client.ApplicationSettings;

/**
 * The sign-in state: the access token that sign-in saved on this device.
 */
public class AuthenticationHelper {

    public static String getLocalAccessToken() {
        return ApplicationSettings.getPreferences().getString("access_token", null);
    }

    /**
     * Any stored token counts as signed in; only a missing key means signed out.
     */
    public static boolean isAuthenticated() {
        return getLocalAccessToken() != null;
    }
}
