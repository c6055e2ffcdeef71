package com.pelnenix.bearing.client.util.resource;

import com.pelnenix.bearing.client.ApplicationDelegate;

/**
 * Image URLs may hold the flag {bucket}, for the screen density that the image is made for.
 */
public class BucketUtil {

    /**
     * The URL with its bucket flag replaced by this screen's density bucket, e.g. "xhdpi".
     */
    public static String parseBucketFlag(String url) {
        if (url == null) {
            return null;
        }
        float density = ApplicationDelegate.getContext().getResources().getDisplayMetrics().density;
        // Each bucket takes densities up to its limit. E.g. 2.625 gives "xxhdpi", anything above 3
        // gives "xxxhdpi", and 1.0 or lower gives "mdpi".
        String bucket = density <= 1 ? "mdpi" : density <= 1.5 ? "hdpi" : density <= 2 ? "xhdpi" : density <= 3 ? "xxhdpi" : "xxxhdpi";
        // Every flag in the URL is replaced. A URL without the flag comes back unchanged.
        return url.replace("{bucket}", bucket);
    }
}
