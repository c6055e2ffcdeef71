/*
 * Shows images from URLs in image views. Each call tags the view with its URL and shows a
 * memory-cached bitmap directly when there is one. Otherwise a pooled background task reads the
 * bytes from the disk cache or the network and decodes them. If the view still carries the same
 * URL, the result is cached and shown.
 */
package com.pelnenix.bearing.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelnenix.bearing.client.ApplicationDelegate;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * Loads images from URLs into image views, off the main thread. The view shows the placeholder
 * meanwhile; images are kept in memory unless skipMemoryCache, and their downloaded data on disk
 * when a disk cache strategy is given.
 */
public class ImageLoader {

    /**
     * Flags read by loadImage: fitCenter wins over centerCrop, and with neither set the view's
     * scale type is left as it was. A placeHolderId of 0 clears the image instead of showing a
     * placeholder.
     */
    public static class Options {
        public boolean fitCenter;
        public boolean centerCrop;
        public boolean crossFade;
        public boolean skipMemoryCache;
        public int placeHolderId;
        public DiskCacheStrategy diskCacheStrategy;
    }

    /**
     * The default LruCache size counts entries, so this holds at most 32 bitmaps whatever their
     * pixel size.
     */
    private static final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);

    public static void loadImage(final ImageView view, final String url, final Options options) {
        if (options.fitCenter) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The tag records the URL the view last asked for, so a slower earlier download for a
        // recycled view is dropped when it finishes.
        view.setTag(url);
        Bitmap cached = options.skipMemoryCache || url == null ? null : memoryCache.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (options.placeHolderId != 0) {
            view.setImageResource(options.placeHolderId);
        } else {
            view.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                try {
                    byte[] data;
                    // The cache file is named from the URL's hashCode, for example "image-"
                    // followed by that number. The file is read and written whenever any strategy
                    // is set; which strategy it is is not consulted.
                    File file = new File(ApplicationDelegate.getContext().getCacheDir(), "image-" + url.hashCode());
                    if (options.diskCacheStrategy != null && file.exists()) {
                        data = Files.readAllBytes(file.toPath());
                    } else {
                        try (InputStream in = new URL(url).openStream()) {
                            data = in.readAllBytes();
                        }
                        if (options.diskCacheStrategy != null) {
                            Files.write(file.toPath(), data);
                        }
                    }
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // Failed decodes and views now tagged with another URL are skipped, so the
                // placeholder stays.
                if (bitmap == null || !url.equals(view.getTag())) {
                    return;
                }
                if (!options.skipMemoryCache) {
                    memoryCache.put(url, bitmap);
                }
                view.setImageBitmap(bitmap);
                if (options.crossFade) {
                    view.setAlpha(0f);
                    view.animate().alpha(1f);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
