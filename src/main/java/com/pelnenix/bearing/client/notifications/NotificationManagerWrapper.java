/*
 * Posts notifications through the system manager, first making sure the builder's channel exists.
 * When the builder has a large icon URL, the notification appears at once without the icon. A
 * background task then downloads the image and posts the notification again under the same id, so
 * the system replaces the first one.
 */
package com.pelnenix.bearing.client.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.pelnenix.bearing.R;

import java.io.InputStream;
import java.net.URL;

/**
 * Posts the app's notifications on their channels.
 */
public class NotificationManagerWrapper {

    /**
     * A notification builder that also takes its large icon by URL.
     */
    public static class ExtendedNotificationBuilder extends NotificationCompat.Builder {

        /**
         * Kept here because showNotification needs the id to look up or create the channel.
         */
        private final String channelId;
        private String largeIconUrl;

        public ExtendedNotificationBuilder(Context context, String channelId) {
            super(context, channelId);
            this.channelId = channelId;
        }

        public ExtendedNotificationBuilder setLargeIconUrl(String url) {
            largeIconUrl = url;
            return this;
        }
    }

    /**
     * Posts the notification, creating its channel when missing. With a large icon URL, the
     * notification is posted again with the icon once it is downloaded.
     */
    public static void showNotification(final int id, Context context, final ExtendedNotificationBuilder builder) {
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing channel is created with the generic "other" name and high importance; an
        // existing channel keeps its settings.
        if (manager.getNotificationChannel(builder.channelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(builder.channelId,
                    context.getString(R.string.notification_channel_other), NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(id, builder.build());
        if (builder.largeIconUrl == null) {
            return;
        }
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Any download or decode failure yields null, which leaves the icon-less
                // notification in place.
                try (InputStream in = new URL(builder.largeIconUrl).openStream()) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap icon) {
                if (icon != null) {
                    // The same builder is reused, so the second post matches the first except for
                    // the icon.
                    manager.notify(id, builder.setLargeIcon(icon).build());
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
