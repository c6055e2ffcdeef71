/*
 * Reads one row of the attendees table from the string values SyncObject loads, giving formatted
 * names, profile fields, an icon and a JSON copy. The sort and display orders both come from the
 * stored "attendee_sort_order" preference. The display order follows the sort order, so names are
 * shown last name first exactly when the list is sorted by last name.
 */
package com.pelnenix.bearing.client.model;

import android.text.TextUtils;

import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.util.resource.loadable.ILoadable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Attendee extends SyncObject {

    public static final String[] COLUMNS = {"oid", "first_name", "last_name", "suffix", "job_title",
            "organization_name", "city", "state", "sort_index", "visible_on_attendee_list",
            "is_linkedin_connection", "icon_url"};

    /**
     * The order in which the attendee list is sorted, chosen in the app's settings; by last name
     * unless chosen otherwise.
     */
    public enum AttendeeSortOrder {
        /**
         * Each order sorts by three columns, with the later ones breaking ties left by the
         * earlier; this one sorts by last name, then first name, then organization.
         */
        LNAME("last_name", "first_name", "organization_name"),
        FNAME("first_name", "last_name", "organization_name"),
        COMPANY("organization_name", "last_name", "first_name"),
        STATE("state", "last_name", "first_name");

        /**
         * Shared by all callers; only the synchronized method reads or writes it.
         */
        private static AttendeeSortOrder lastRequested;

        private final String primarySort;
        private final String secondarySort;
        private final String tertiarySort;

        AttendeeSortOrder(String primarySort, String secondarySort, String tertiarySort) {
            this.primarySort = primarySort;
            this.secondarySort = secondarySort;
            this.tertiarySort = tertiarySort;
        }

        public static AttendeeSortOrder get() {
            // The stored text must be one of the constant names, or valueOf throws
            // IllegalArgumentException.
            return valueOf(ApplicationSettings.getPreferences().getString("attendee_sort_order", LNAME.name()));
        }

        /**
         * Whether the order differs from the one this last answered with; the first call answers no.
         */
        public static synchronized boolean hasChangedSinceLastRequest() {
            AttendeeSortOrder order = get();
            // With LNAME stored at the first call and FNAME at the second, the first answers false
            // and the second true; a third call with FNAME still stored answers false.
            boolean changed = lastRequested != null && lastRequested != order;
            lastRequested = order;
            return changed;
        }

        public String getPrimarySort() {
            return primarySort;
        }

        public String getSecondarySort() {
            return secondarySort;
        }

        public String getTertiarySort() {
            return tertiarySort;
        }
    }

    /**
     * How names are shown: last name first when the list is sorted by last name.
     */
    public enum AttendeeDisplayOrder {
        FIRST_LAST, LAST_FIRST;

        public static AttendeeDisplayOrder get() {
            return AttendeeSortOrder.get() == AttendeeSortOrder.LNAME ? LAST_FIRST : FIRST_LAST;
        }
    }

    @Override
    protected String getTableName() {
        return "attendees";
    }

    public String getOrderedDisplayName(AttendeeDisplayOrder order) {
        String first = values.getAsString("first_name");
        String last = values.getAsString("last_name");
        // With one name missing or empty only the other is shown: first "Ana" with no last name
        // gives "Ana", and both missing give "".
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(last)) {
            return TextUtils.isEmpty(first) ? (last == null ? "" : last) : first;
        }
        // First "Ana" and last "Lee" give "Lee, Ana" for LAST_FIRST and "Ana Lee" otherwise.
        return order == AttendeeDisplayOrder.LAST_FIRST ? last + ", " + first : first + " " + last;
    }

    public String getSuffix() {
        return values.getAsString("suffix");
    }

    public String getJobTitle() {
        return values.getAsString("job_title");
    }

    public String getOrganizationName() {
        return values.getAsString("organization_name");
    }

    public String getState() {
        return values.getAsString("state");
    }

    public boolean isLinkedInConnection() {
        String value = values.getAsString("is_linkedin_connection");
        // Only "1" and "true" count as a connection; any other text, or none, counts as not.
        return "1".equals(value) || "true".equals(value);
    }

    /**
     * The attendee's picture, or null when there is none.
     */
    public ILoadable getIcon() {
        String url = values.getAsString("icon_url");
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // A new Asset carrying only the URL, so its type and path are null.
        Asset icon = new Asset();
        icon.setAssetUrl(url);
        return icon;
    }

    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            // Copies every stored column under its own name, which is empty when nothing was
            // loaded.
            for (Map.Entry<String, Object> value : values.valueSet()) {
                json.put(value.getKey(), value.getValue());
            }
        } catch (JSONException e) {
            // Failure is turned into an unchecked exception, so callers need not handle it.
            throw new IllegalStateException(e);
        }
        return json;
    }
}
