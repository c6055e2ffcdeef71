package com.pelnenix.bearing.client.socialsharing.handlers;

/**
 * The app's own links (nx://) to its items.
 */
public class SocialSharingHandler {

    /**
     * The link to an item of a table, for example nx://sessions/S1.
     */
    public static String getNxUrlForContext(String pluralForm, String oid) {
        // If either part is missing there is no link, rather than one that holds "null".
        if (pluralForm == null || oid == null) {
            return null;
        }
        // Both parts are joined as given, without encoding.
        return "nx://" + pluralForm + "/" + oid;
    }
}
