package com.pelnenix.bearing.client.navigation.access;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.account.AuthenticationHelper;
import com.pelnenix.bearing.client.eventguide.detail.SyncableAction;

/**
 * Kept by a screen under the tag "access_handler": tells the user what an action needs when
 * they may not take it.
 */
public class AccessHandler extends Fragment {

    /**
     * Asks a signed-out user to sign in before the action.
     */
    public void handleAccess(SyncableAction action, String itemOid, String tableName) {
        // Only signed-out users get a dialog. For signed-in users this does nothing, whatever the
        // action, item or table.
        if (!AuthenticationHelper.isAuthenticated()) {
            new AlertDialog.Builder(getActivity()).setMessage(R.string.access_sign_in_required)
                    .setPositiveButton(R.string.universal_ok, null).show();
        }
    }

    /**
     * Tells a user who is not on an invite-only event's attendee list how to get in.
     */
    public void showIWasInvitedOrRequestAccessDialog() {
        // Both buttons only dismiss the dialog. The fragment must be attached, since the dialog is
        // built on its activity.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.access_invite_only_message)
                .setPositiveButton(R.string.access_i_was_invited, null)
                .setNegativeButton(R.string.access_request_access, null).show();
    }
}
