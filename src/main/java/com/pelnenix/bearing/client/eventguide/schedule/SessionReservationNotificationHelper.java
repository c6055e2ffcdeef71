/*
 * Turns a failed session register or unregister result into a high-priority system notification.
 * The static entry point looks up the event and session by oid. It then picks a message resource
 * for the status from one of two maps, chosen by the action. It resolves that text and posts the
 * notification from the main thread, titled with the session name. Statuses missing from a map
 * fall back to that map's unknown_failure message.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Session;
import com.pelnenix.bearing.client.model.SyncObject;
import com.pelnenix.bearing.client.notifications.NotificationManagerWrapper;
import com.pelnenix.bearing.client.util.resource.BucketUtil;
import com.cvent.oss.android.util.ThreadUtil;
import com.google.common.collect.ImmutableMap;

public class SessionReservationNotificationHelper {

    /**
     * Maps status codes from a failed register action to message resources; rules_not_met
     * deliberately shares the unknown_failure text.
     */
    private static final ImmutableMap<String, Integer> SESSION_REGISTRATION_ERROR_MESSAGES_MAP =
            new ImmutableMap.Builder<String, Integer>()
                    .put("session_full", R.string.session_capacity_reserve_error_session_full_body)
                    .put("max_sessions_reached", R.string.session_capacity_reserve_error_max_sessions_reached_body)
                    .put("max_sessions_reached_other", R.string.session_capacity_reserve_error_max_sessions_reached_other_body)
                    .put("session_closed", R.string.session_capacity_reserve_error_session_closed_body)
                    .put("not_allowed_registration_type", R.string.session_capacity_reserve_error_not_allowed_registration_type_body)
                    .put("not_allowed_admission_item", R.string.session_capacity_reserve_error_not_allowed_admission_item_body)
                    .put("not_allowed_track", R.string.session_capacity_reserve_error_not_allowed_track_body)
                    .put("require_fees", R.string.session_capacity_reserve_error_require_fees_body)
                    .put("already_registered", R.string.session_capacity_reserve_error_already_registered_body)
                    .put("session_over", R.string.session_capacity_reserve_error_session_over_body)
                    .put("error_connecting", R.string.session_capacity_reserve_error_error_connecting_body)
                    .put("schedule_conflict", R.string.session_capacity_reserve_error_schedule_conflict_body)
                    .put("rules_not_met", R.string.session_capacity_reserve_error_unknown_failure_body)
                    .put("unknown_failure", R.string.session_capacity_reserve_error_unknown_failure_body)
                    .put("too_many_requests", R.string.session_capacity_reserve_error_too_many_requests_body)
                    .build();

    /**
     * Status codes from a failed unregister action; any status not listed here ends up with the
     * unknown_failure entry.
     */
    private static final ImmutableMap<String, Integer> SESSION_UNREGISTRATION_ERROR_MESSAGES_MAP =
            new ImmutableMap.Builder<String, Integer>()
                    .put("min_sessions_required_group", R.string.session_capacity_unreserve_error_min_sessions_required_group_body)
                    .put("min_sessions_required_other", R.string.session_capacity_unreserve_error_min_sessions_required_other_body)
                    .put("session_required", R.string.session_capacity_unreserve_error_session_required_body)
                    .put("session_required_event", R.string.session_capacity_unreserve_error_session_required_event_body)
                    .put("session_required_track", R.string.session_capacity_unreserve_error_session_required_track_body)
                    .put("session_required_admission_item", R.string.session_capacity_unreserve_error_session_required_admission_item_body)
                    .put("error_connecting", R.string.session_capacity_unreserve_error_error_connecting_body)
                    .put("unknown_failure", R.string.session_capacity_unreserve_error_unknown_failure_body)
                    .put("too_many_requests", R.string.session_capacity_unreserve_error_too_many_requests_body)
                    .build();

    public static void showSessionReservationNotification(String action, String eventOid, String sessionOid, String status) {
        Event event = SyncObject.findFirstByOid(Event.class, eventOid);
        Session session = SyncObject.findFirstByOid(Session.class, sessionOid);

        // A missing event or session ends the call silently with no notification, since the
        // session gives the title and the event the icon.
        if (event == null || session == null) {
            return;
        }

        Integer messageResId;

        Context context;

        // Any action other than exactly register, including null, is handled as an unregister.
        if ("register".equals(action)) {
            messageResId = SESSION_REGISTRATION_ERROR_MESSAGES_MAP.get(status);

            // Connection errors on sessions whose capacity type is not limited use a separate
            // message; a null capacity type also takes this branch and overrides the map lookup.
            if ("error_connecting".equals(status) && !"limited".equals(session.getCapacityType())) {
                messageResId = R.string.session_unlimited_reserve_error_error_connecting_body;
            }

            // Example: a status of null or waitlisted finds no entry, so the unknown_failure
            // resource is used instead.
            if (messageResId == null) {
                messageResId = SESSION_REGISTRATION_ERROR_MESSAGES_MAP.get("unknown_failure");
            }

            context = ApplicationDelegate.getContext();
        } else {
            messageResId = SESSION_UNREGISTRATION_ERROR_MESSAGES_MAP.get(status);

            if ("error_connecting".equals(status) && !"limited".equals(session.getCapacityType())) {
                messageResId = R.string.session_unlimited_unreserve_error_error_connecting_body;
            }

            if (messageResId == null) {
                messageResId = SESSION_UNREGISTRATION_ERROR_MESSAGES_MAP.get("unknown_failure");
            }

            context = ApplicationDelegate.getContext();
        }

        // The text is resolved before switching threads, so the Runnable captures only final
        // values.
        final String finalMessage = context.getString(messageResId);
        final String contentTitle = session.getName();

        // Building and showing happen on the main thread; the context is fetched again there, and
        // a null context skips the notification.
        ThreadUtil.runOnMainThread(new Runnable() {
            public void run() {
                Context context = ApplicationDelegate.getContext();

                if (context == null) {
                    return;
                }

                NotificationManagerWrapper.ExtendedNotificationBuilder builder =
                        new NotificationManagerWrapper.ExtendedNotificationBuilder(context, "com.pelnenix.channel.OtherNotifications");

                // The large icon comes from the event thumbnail URL after BucketUtil parses it.
                String bucket = BucketUtil.parseBucketFlag(event.getEventThumbUrl());

                // Auto-cancel removes the notification on tap, DEFAULT_ALL adds the default sound,
                // vibration and lights, and big-text style shows the full message when expanded.
                builder.setLargeIconUrl(bucket)
                        .setContentTitle(contentTitle)
                        .setAutoCancel(true)
                        .setTicker(finalMessage)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setCategory("err")
                        .setSmallIcon(R.drawable.icon_notification)
                        .setColor(context.getResources().getColor(R.color.notification_bg))
                        .setContentText(finalMessage)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(finalMessage));

                // The id is the current time cast to int, so each call posts a new notification
                // instead of replacing the previous one.
                NotificationManagerWrapper.showNotification((int) System.currentTimeMillis(), context, builder);
            }
        });
    }
}
