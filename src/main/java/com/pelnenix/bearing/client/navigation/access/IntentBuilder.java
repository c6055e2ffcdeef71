package com.pelnenix.bearing.client.navigation.access;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that open the app's screens from its nx:// links.
 */
public class IntentBuilder {

    public Intent buildBaseActivityIntentFromNxUrl(Context context, String nxUrl) {
        // Limiting the intent to this package keeps the nx link inside the app, so other apps that
        // handle the scheme are never offered.
        return new Intent(Intent.ACTION_VIEW, Uri.parse(nxUrl)).setPackage(context.getPackageName());
    }
}
