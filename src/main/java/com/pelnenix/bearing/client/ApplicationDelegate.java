package com.pelnenix.bearing.client;

import android.app.Application;
import android.content.Context;

/**
 * The application; gives the rest of the app its context.
 */
public class ApplicationDelegate extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    /**
     * Null until onCreate has run, so settings read before then fail.
     */
    public static Context getContext() {
        return context;
    }
}
