/*
 * Schedule tab for invitations: passes fixed id, title, flag and path values to ScheduleTab.
 */
package com.pelnenix.bearing.client.eventguide.schedule;

import com.pelnenix.bearing.R;

public class InvitationsTab extends ScheduleTab {

    public InvitationsTab() {
        super(R.id.invitations_tab, R.string.schedule_invitations_tab_title, false, "nx://invitations");
    }
}
