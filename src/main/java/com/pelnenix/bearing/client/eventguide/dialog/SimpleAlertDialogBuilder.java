/*
 * Builds and shows a message-only alert with one button, returning the dialog already on screen.
 */
package com.pelnenix.bearing.client.eventguide.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SimpleAlertDialogBuilder {

    public static AlertDialog showSingleButtonDialogWithoutTitle(Context context, int messageRes, int buttonRes,
                                                                 DialogInterface.OnClickListener listener) {
        // The listener runs when the button is tapped, and the dialog then closes.
        return new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(buttonRes, listener).show();
    }
}
