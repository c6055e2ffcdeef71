package com.pelnenix.bearing.client.navigation;

import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.client.model.EventSetting;
import com.pelnenix.bearing.client.model.SyncObject;
import com.pelnenix.bearing.client.model.User;

/**
 * Who may see what at the selected event.
 */
public class NavigationAccessController {

    /**
     * Whether the signed-in user is one of the event's attendees.
     */
    public static boolean isUserOnAttendeeList() {
        // True only when a synced attendee has the signed-in user's oid.
        return SyncObject.findFirstByOid(Attendee.class, User.getInstance().getOid()) != null;
    }

    public static boolean isEventInviteOnly() {
        // Only the exact value "true" makes the event invite-only. A missing setting or any other
        // value leaves it open.
        return "true".equals(EventSetting.settingValueForName("invite_only"));
    }
}
