package com.pelnenix.bearing.client.navigation.access;

import android.content.Context;

import com.pelnenix.bearing.client.socialsharing.handlers.SocialSharingHandler;

public class NavigationHelper {

    /**
     * Opens the attendee's profile.
     */
    public static void navigateToAttendee(String attendeeOid, Context context) {
        context.startActivity(new IntentBuilder().buildBaseActivityIntentFromNxUrl(context,
                SocialSharingHandler.getNxUrlForContext("attendees", attendeeOid)));
    }
}
