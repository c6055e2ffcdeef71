package com.pelnenix.bearing.client.eventguide.schedule;

import static org.junit.Assert.assertEquals;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvitationsTabTest {

    @Test
    public void theInvitationsTabOpensTheInvitations() {
        // The tab's id, title and URL decide where it appears and what it opens.
        InvitationsTab tab = new InvitationsTab();
        assertEquals(R.id.invitations_tab, tab.getId());
        assertEquals("Invitations", ApplicationDelegate.getContext().getString(tab.getTitleRes()));
        assertEquals("nx://invitations", tab.getUrl());
    }
}
