// Stand-in for ZXing's Android integration: starts the scanner app's SCAN intent for a result
// (or offers to install the scanner when no app takes it) and reads the result's extras. The
// scanner app itself is a device program and is not here.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

public class IntentIntegrator {

    public static final int REQUEST_CODE = 0x0000c0de;
    private static final String SCANNER_PACKAGE = "com.google.zxing.client.android";

    /**
     * Static here; ZXing's initiateScan is an instance method and also tries other scanner
     * packages.
     */
    public static AlertDialog initiateScan(final Activity activity) {
        Intent intent = new Intent(SCANNER_PACKAGE + ".SCAN");
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
            return null;
        }
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setTitle("Install Barcode Scanner?");
        dialog.setMessage("This application requires Barcode Scanner. Would you like to install it?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SCANNER_PACKAGE)));
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", (DialogInterface.OnClickListener) null);
        dialog.show();
        return dialog;
    }

    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        return new IntentResult(null, null);
    }
}
