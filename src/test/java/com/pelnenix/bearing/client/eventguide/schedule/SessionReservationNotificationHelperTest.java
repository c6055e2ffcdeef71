/*
 * Tests for the static session reservation notification helper. It takes an action, event oid,
 * session oid and status, looks up the session to get its name for the notification title, and
 * picks the body text by action and status. setUp seeds one event with one limited-capacity
 * session and one unlimited session. Results are read from the shadow NotificationManager.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SessionReservationNotificationHelperTest {

    @Before
    public void setUp() {
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.insert("sessions", "oid", "S1", "name", "Keynote", "capacity_type", "limited");
        TestApp.insert("sessions", "oid", "S2", "name", "Open Lab", "capacity_type", "unlimited");
    }

    private static List<Notification> notifications() {
        return shadowOf((NotificationManager) ApplicationDelegate.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static String text(int index) {
        return notifications().get(index).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void postsTheFailureOfARegistration() {
        SessionReservationNotificationHelper.showSessionReservationNotification("register", "E1", "S1", "session_full");

        Notification notification = notifications().get(0);
        assertEquals("Keynote", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("This session is full, so you could not be added.", text(0));
        // Posts go to the "other notifications" channel.
        assertEquals("com.pelnenix.channel.OtherNotifications", notification.getChannelId());
    }

    @Test
    public void picksTheMessageForTheStatusAndNeedsTheSession() throws Exception {
        // A connection error on the limited session S1 asks the user to reserve a seat again
        // later. The same error on the unlimited session S2 refers to adding the session.
        SessionReservationNotificationHelper.showSessionReservationNotification("register", "E1", "S1", "error_connecting");
        // The sleeps keep the calls at least 2 ms apart. The final count then shows that each of
        // those posts is kept as its own notification.
        Thread.sleep(2);
        SessionReservationNotificationHelper.showSessionReservationNotification("register", "E1", "S2", "error_connecting");
        Thread.sleep(2);
        // An unknown status gets the general register failure text. An unregister with a null
        // status gets the removal failure text.
        SessionReservationNotificationHelper.showSessionReservationNotification("register", "E1", "S1", "what");
        Thread.sleep(2);
        SessionReservationNotificationHelper.showSessionReservationNotification("unregister", "E1", "S1", null);
        // S9 is not in the sessions table, so nothing is posted. That is why the count is four,
        // not five.
        SessionReservationNotificationHelper.showSessionReservationNotification("register", "E1", "S9", "session_full");

        // A set is used because the test does not depend on the order the notifications are
        // returned in.
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < notifications().size(); i++) {
            texts.add(text(i));
        }
        assertEquals(new HashSet<>(Arrays.asList("We could not reach the server to reserve your seat. Try again later.",
                "We could not reach the server to add this session. Try again later.",
                "This session could not be added.", "This session could not be removed.")), texts);
        assertEquals(4, notifications().size());
    }
}
