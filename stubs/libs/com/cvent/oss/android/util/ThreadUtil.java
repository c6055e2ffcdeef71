// Stand-in for the maker's ThreadUtil: runs work on the main thread.
package com.cvent.oss.android.util;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
