package com.pelnenix.bearing.client;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept on the device.
 */
public class ApplicationSettings {

    public static SharedPreferences getPreferences() {
        return ApplicationDelegate.getContext().getSharedPreferences("application_settings", Context.MODE_PRIVATE);
    }

    /**
     * A feature is on when its switch is stored as true.
     */
    public static boolean isFeatureEnabled(String feature) {
        // For example, feature "x" is read from the key "feature_x"; a missing key means off.
        return getPreferences().getBoolean("feature_" + feature, false);
    }
}
