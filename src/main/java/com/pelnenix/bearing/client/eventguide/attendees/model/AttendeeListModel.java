/*
 * Pages the visible attendees of the selected event out of a content provider into one growing
 * merge cursor, and exposes them as list rows mixed with section headers and a search status
 * placeholder. loadWithMore queries one page at the current offset and appends its cursor.
 * initPositionTracker then maps list positions to merge cursor rows and header indexes, and
 * getItem turns a data row into a JSON object for the adapter, caching recent ones. getNextPage
 * clones the model with the offset one page of 1000 rows further, while cleanDuplicate yields an
 * empty copy that reloads from the start. SearchByCriteria builds the where clause and its bound
 * values, and orderBy builds the sort clause from the current sort order.
 */
package com.pelnenix.bearing.client.eventguide.attendees.model;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.eventguide.list.MutableMergeCursor;
import com.pelnenix.bearing.client.eventguide.list.PositionTracker;
import com.pelnenix.bearing.client.eventguide.list.loader.CursorModel;
import com.pelnenix.bearing.client.eventguide.list.loader.PagedListLoader;
import com.pelnenix.bearing.client.eventguide.list.multilevel.IndexedQueue;
import com.pelnenix.bearing.client.eventguide.sync.downsync.AttendeeSync;
import com.pelnenix.bearing.client.global.controller.list.JSONListAdapter;
import com.pelnenix.bearing.client.global.model.list.ISectionedModel;
import com.pelnenix.bearing.client.global.model.list.Model;
import com.pelnenix.bearing.client.model.Attendee;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.EventSetting;
import com.pelnenix.bearing.client.model.SyncObject;
import com.pelnenix.bearing.client.model.contentprovider.AttendeeContentProvider;
import com.pelnenix.bearing.client.util.db.DatabaseQueryHelper;
import com.pelnenix.bearing.client.util.db.EventContentProvider;
import com.pelnenix.exception.DatabaseException;
import com.pelnenix.util.CCLogger;
import com.pelnenix.util.StringUtility;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendeeListModel extends CursorModel<JSONListAdapter> implements PagedListLoader.PagedModel, ISectionedModel, Cloneable {

    private final static String TAG = AttendeeListModel.class.getSimpleName();
    /**
     * Start row of the next page query; clone moves it forward by 1000 and closeCursor sets it
     * back to 0.
     */
    private Offset offset = new Offset();
    /**
     * Each loaded page's cursor is added here, and the tracker's data entries are positions within
     * this merged cursor.
     */
    protected MutableMergeCursor mergeCursor = new MutableMergeCursor(null);
    /**
     * Count of visible attendees, or -1 until getTotalRecords computes it.
     */
    private long total = -1;
    /**
     * Row objects built by getItem, keyed by list position and created with a size of 10.
     */
    private IndexedQueue activeCache = new IndexedQueue(10);
    private AttendeeSync attendeeSync = null;
    //this field is used for store the attendee numbers of previous record that are refetched
    private long refetchNumbersOfRecord = -1;
    /**
     * Set on a copy from cleanDuplicate so that its first load recounts the total before paging.
     */
    private boolean updateTotalRecords;
    /**
     * 3 is the default and adds no placeholder row. loadWithMore sets 0 when a search has more
     * than 500 local matches, and while attendees remain to sync it sets 2 for no local matches or
     * 1 otherwise.
     */
    protected int searchMode;
    // Map used to get add replacement headers by attendee field.
    private Map<String, String> replacementHeaderMap = new HashMap<String, String>();
    private SearchByCriteria searchByCriteria; // used for search and paging only

    // order by criteria for the attendee list
    private Attendee.AttendeeDisplayOrder displayOrder;


    public AttendeeListModel() {
        // Starts with no search, mode 3 and the name order in effect now; loadWithMore refreshes
        // the order when the sort order changes.
        searchByCriteria = new SearchByCriteria();
        searchMode = 3;
        displayOrder = Attendee.AttendeeDisplayOrder.get();
    }

    public long getOffset() {
        return offset.value;
    }

    protected long getTotalRecords() {
        if (total < 0) {
            // The flag may be stored as '1', 't' or 'true', so all three count as visible; the
            // same test closes every search where clause.
            final String visibleOnAttendeeListCheck = String.format("%1$s = '1' OR %1$s = 't' OR %1$s = 'true'", "visible_on_attendee_list");
            total = SyncObject.getCount(Attendee.class, visibleOnAttendeeListCheck);
        }
        
        return total;
    }

    public void setQuery(String query) {
        // A null or empty query drops all conditions, so isSearching turns false and the where
        // clause keeps only the visibility test.
        if (StringUtility.isNullOrEmpty(query)) {

            searchByCriteria = new SearchByCriteria();
        } else {
            searchByCriteria = new SearchByCriteria(query);
            // You can search first name and last name or first and last name of the attendee.
            searchByCriteria.addOrCoalescedFields(
                    new String[]{"first_name", "last_name"});
            
            // Conditions join with OR, so a match in any one field is enough.
            searchByCriteria.addOrField("organization_name");
            // Custom field data is searched only while the feature flag is on.
            if (ApplicationSettings.isFeatureEnabled("custom_attendee_fields")) {
                searchByCriteria.addOrField("custom_fields_search_data");
            }

            // city and state, like custom_fields_search_data, are in PRIVATE_FIELDS and each add
            // two conditions, one per table alias.
            searchByCriteria.addOrField("suffix");
            searchByCriteria.addOrField("job_title");
            searchByCriteria.addOrField("city");
            searchByCriteria.addOrField("state");
        }
    }

    public boolean isSearching() {
        return searchByCriteria.isSearching();
    }

    /**
     * Returns the attendee list display mode.
     * @return 1 if attendee_list_display_mode is search_only, otherwise 2
     */
    public int getAttendeeListDisplayMode(){
       String res = EventSetting.settingValueForName("attendee_list_display_mode");
        // Any other value, or no value at all, gives the full list mode 2.
        if(!TextUtils.isEmpty(res) && res.equals("search_only")){
            return 1;
        }
        return 2;
    }

    /**
     * Checks the display map and if there is no attendee display mode available returns all attendees.
     * @return true if attendee_list_display_mode is search_only otherwise false.
     */
    public boolean isSearchViewOnly(){
        return getAttendeeListDisplayMode() == 1;
    }

    public int getStatusCode() {
        // -1 when no sync object is attached.
        return attendeeSync != null ? attendeeSync.getStatusCode() : -1;
    }

    public void loadWithMore(boolean more) {
        // Reset on every call so a mode from an earlier search does not carry into this page.
        searchMode = 3;
        // A load already running is left to finish, and this call does nothing.
        if (isLoading()) {
            return;
        }

        // A copy from cleanDuplicate recounts before its first page instead of keeping the total
        // it was cloned with.
        if (updateTotalRecords) {
            total = -1;
            getTotalRecords();
            updateTotalRecords = false;
        }

        // reset the list if the sort order changed, or if in search-only mode without a query
        if(Attendee.AttendeeSortOrder.hasChangedSinceLastRequest() || (isSearchViewOnly() && !isSearching() )){
            // closeCursor resets the offset, headers, tracker and cache, so the load below starts
            // again at the first page in the new order.
            displayOrder  = Attendee.AttendeeDisplayOrder.get();
            closeCursor();
        }

        // In search-only mode the list stays empty until a query is entered.
        if(isSearchViewOnly() && !isSearching()){
            setState(ModelState.loaded);
            return;
        }

        // Checked before the query so the mode below reflects whether a sync may still bring in
        // more matches.
        boolean isSyncing = isSearching() && hasRemainingAttendeesToSync();

        // loadLocalData gives null once every counted record is loaded.
        Cursor cursor = loadLocalData();
        mergeCursor.add(cursor);

        // This means local data probably isn't complete, since we're searching for
        // some more results in case no local results match.
        if (isSearching()) {
            // Mutually exclusive.

            // Too many local results.
            if (cursor != null && cursor.getCount() > 500) {
                // A search asks for 501 rows, so a count above 500 shows the limit was passed;
                // initPositionTracker then lists only the first 500.
                searchMode = 0;
            }
            // Search only use what's in the query. If the query has no results, we will display the
            // "Searching" list item until sync has completed, otherwise the content of the list.
            else if (isSyncing) {
                // For example, while a sync is pending, a search with 0 local rows gets mode 2 and
                // one with 12 rows gets mode 1.
                if (cursor == null || cursor.getCount() == 0) {
                    searchMode = 2;
                } else {
                    searchMode = 1;
                }
            }
        }
        // Positions and headers are built before the state turns loaded.
        initPositionTracker(cursor);
        setState(ModelState.loaded);
    }

    protected boolean hasRemainingAttendeesToSync() {
        boolean hasRemainingAttendees = false;
        try {
            final String remaining =  EventSetting.settingValueForName("attendeeRemainingUrls");
            // The setting holds a JSON array of remaining URLs; a missing, empty or unparsable
            // value all mean nothing remains.
            final JSONArray remainingUrls = remaining != null ? JSONArrayInstrumentation.init(remaining) : null;
            hasRemainingAttendees =  remainingUrls != null && remainingUrls.length() != 0;
        }
        catch (JSONException e) {
            // do nothing
        }
        return hasRemainingAttendees;
    }

    public int getSearchMode() {
        return searchMode;
    }

    public PagedListLoader.PagedModel getNextPage() {
        // The clone carries the offset one page further; null means no more pages or a failed
        // clone.
        if (hasMore()) {
            try {
                return (PagedListLoader.PagedModel) clone();
            } catch (CloneNotSupportedException e) {
                CCLogger.error(TAG, "getNextPage", "this should never be reached for this class", e);
            }
        }
        return null;
    }

    public void broadcastPageLoad() {
        // No request for another page is sent while a load runs.
        if (getState().equals(ModelState.loading)) {
            CCLogger.warn(TAG, "broadcastPageLoad", "already loading.");
            return;
        }

        final Intent intent = new Intent("com.pelnenix.listPageFired");
        // The list URI of the selected event is the intent data, so receivers can tell which list
        // fired.
        intent.setData(getDetailListUri());

        LocalBroadcastManager.getInstance(ApplicationDelegate.getContext()).sendBroadcast(intent);
    }

    public void broadcastPageEnd() {
        // The fully loaded broadcast is also held back while a load runs.
        if (getState().equals(ModelState.loading)) {
            return;
        }
        LocalBroadcastManager.getInstance(ApplicationDelegate.getContext()).sendBroadcast(new Intent("com.pelnenix.listFullyLoaded"));
    }

    // Append suffix at the end of name if suffix exist
    protected String getOrderedDisplayNameAndSuffix(Attendee attendee) {
        StringBuilder displayNameAndSuffix = new StringBuilder();
        displayNameAndSuffix.append(attendee.getOrderedDisplayName(displayOrder));

        // For example, a suffix of "Jr." gives "<name>, Jr."; an empty or null suffix leaves just
        // the name.
        String suffix = attendee.getSuffix();
        if (!TextUtils.isEmpty(suffix)) {
            displayNameAndSuffix.append(", ");
            displayNameAndSuffix.append(suffix);
        }

        return displayNameAndSuffix.toString();
    }

    @Override
    public Object getItem(int position) {

        if (tracker == null) {
            return null;
        }

        // A position past the tracker's size has no row and gives null.
        if (tracker.size() <= position) {
            return null;
        }

        // Lookups run under the tracker's mutex, the lock that initPositionTracker and clone take
        // through getPositionTracker().
        synchronized (tracker.getMutex()) {

            // For a data row this is a merge cursor position; for a header it is an index into the
            // section headers.
            int fixedPosition = tracker.get(position);

            if (tracker.isData(position)) {

                // A stored position past the merged row count gives null instead of a failed move.
                if (mergeCursor != null && getRecordCount() > fixedPosition) {

                    // Cached by list position, and closeCursor clears it together with the
                    // tracker.
                    JSONObject jsonObject = activeCache.get(position);

                    if (jsonObject == null) {

                        if (mergeCursor.moveToPosition(fixedPosition)) {

                            Attendee attendee = SyncObject.newItem(Attendee.class, mergeCursor);

                            jsonObject = attendee.toJSON();

                            try {
                                // Display name with suffix follows the current display order,
                                // which toJSON alone does not apply.
                                jsonObject.put("ordered_display_name", this.getOrderedDisplayNameAndSuffix(attendee));
                                jsonObject.put("job_title", attendee.getJobTitle());
                                jsonObject.put("organization_name", attendee.getOrganizationName());
                                jsonObject.put("is_linkedin_connection", attendee.isLinkedInConnection());

                                // Only a fully built object is cached; after a JSONException the
                                // partial object is still returned and rebuilt on the next call.
                                activeCache.add(position, jsonObject);
                            } catch (JSONException e) {
                                CCLogger.error(TAG, "getItem", "failed to insert display name key", e);
                            }

                            return jsonObject;
                        }
                        else {
                            CCLogger.error(TAG, "getItem", "failed to move to position " + position + " count=" + getCount());
                        }
                    }

                    // Cached object, or null if the cursor could not be positioned.
                    return jsonObject;
                }
            }
            else if (tracker.isObject(position)){
                // Other row kinds come straight from the tracker, so they need no cursor move.
                return tracker.getObjectAt(position);
            }
            else if (tracker.isPlaceHolder(position)) {
                // The placeholder is the one initPositionTracker added with the search mode.
                return tracker.getPlaceHolderEnumAt(position);
            }
            else if (tracker.isHeader(position)) {
                // A header index beyond the header list gives null.
                if (getSectionHeaderCount() > fixedPosition)
                    return getSectionHeaders().get(fixedPosition);
            }
        }

        return null;
    }

    public Cursor getMergeCursor() {
        return mergeCursor;
    }

    public boolean hasCursor() {
        // Counts rows across every added page; zero means nothing is loaded.
        return mergeCursor.getCount() > 0;
    }

    public boolean isClosed() {
        // An empty model counts as closed even when its cursor is open.
        return !hasCursor() || mergeCursor.isClosed();
    }

    public void closeCursor() {
        // The offset, trackers and cached rows are reset too, so the next load starts again from
        // the first page.
        if (mergeCursor != null) {
            mergeCursor.close();
        }
        activeCache.clear();

        if (offset != null) {
            offset.value = 0;
        }

        if (sectionHeaders != null) {
            sectionHeaders.clear();
        }

        if (tracker != null) {
            tracker.clear();
        }
        // needsReload lets hasMore report more pages again.
        setState(ModelState.needsReload);
    }

    @Override
    public synchronized Object cleanDuplicate() throws CloneNotSupportedException {
        // Stored before cloning so the copy inherits it and fetches that many rows in its first
        // page; for example 2500 loaded rows give a first limit of 2500 at offset 0, while fewer
        // than 1000 keep the normal page size.
        refetchNumbersOfRecord = getRecordCount();
        if(refetchNumbersOfRecord < 1000){
            refetchNumbersOfRecord = -1;
        }
        AttendeeListModel duplicate = (AttendeeListModel) super.clone();
        // Each of these is replaced so the copy shares no cursor, criteria list, offset, headers
        // or cache with this model.
        duplicate.mergeCursor = new MutableMergeCursor(null);
        duplicate.searchByCriteria = new SearchByCriteria(searchByCriteria);
        duplicate.setState(ModelState.needsReload);
        // getItem and getAttendee return null while the tracker is null.
        duplicate.tracker = null;
        duplicate.offset = new Offset();
        duplicate.sectionHeaders = new ArrayList<String>();
        duplicate.activeCache = new IndexedQueue(10);
        duplicate.updateTotalRecords = true;
        return duplicate;
    }

    public Uri getContentUri() {
        return getDetailListUri();
    }

    @Override
    public Uri getDetailListUri() {
        // Rows belong to the event selected at the time of the call.
        return EventContentProvider.buildEntityUri(Event.getSelectedEvent(), "attendees").build();
    }

    protected Cursor loadLocalData() {

        // This means we should stop loading.
        if (getRecordCount() >= getTotalRecords()) {
            // Once the loaded rows reach the visible count, no query runs.
            CCLogger.warn(TAG, "loadLocalData", "record limit reached");
            return null;
        }

        return loadDataForQuery();
    }

    protected Cursor loadDataForQuery() {

        // 1000 rows per page; a search asks for 501 so loadWithMore can tell when more than 500
        // match.
        long recordLimit = 1000;

        if(isSearching()){
            recordLimit = 500 + 1;
        }

        // The refetch limit set by cleanDuplicate overrides both and is used once, so later pages
        // get the normal size.
        if (refetchNumbersOfRecord != -1) {
            recordLimit = refetchNumbersOfRecord;
            refetchNumbersOfRecord = -1;
        }

        return findByOrder(searchByCriteria, getOffset(), recordLimit);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // The offset changes under the tracker's mutex, so no position lookup runs meanwhile.
        synchronized (getPositionTracker().getMutex()) {
            AttendeeListModel attendeeList = (AttendeeListModel) super.clone();
            // Advances one page; for example offset 1000 with a total of 2500 becomes 2000.
            attendeeList.offset.value += 1000;

            // A step past the total is undone: offset 2000 with a total of 2500 would become 3000
            // and goes back to 2000.
            if (attendeeList.getOffset() > getTotalRecords()) {
                CCLogger.warn(TAG, "clone", "offset larger than permitted value");
                attendeeList.offset.value -= 1000;
            }

            return attendeeList;
        }
    }

    protected void initPositionTracker(Cursor cursor) {
        // A search with no local rows still gets its status row.
        if (cursor == null && !isSearching()) {
            return;
        }

        synchronized (getPositionTracker().getMutex()) {
            List<String> headers = getSectionHeaders();

            // New rows number on from the rows already tracked, so a second page of 1000 gets
            // merge cursor positions from 1000 on.
            int startPosition = getPositionTracker().getDataCount();

            // add place holder. It should be added before the attendees in case notifyDataSetChanged
            // is not invoked in time
            if (getPositionTracker().getDataCount() == 0 && isSearching()) {
                if (getSearchMode() != 3) {
                    getPositionTracker().addPlaceHolder(getSearchMode());
                }
            }

            if (cursor != null && cursor.moveToFirst()) {
                int index = 0;
                do {
                    if (isSearching()) {
                        // The 501st row was fetched only to detect overflow and is not listed.
                        if (cursor.getPosition() >= 500) {
                            break;
                        }
                    }
                    Attendee attendee = SyncObject.newItem(Attendee.class, cursor);
                    String header = getSectionHeaderForAttendee(attendee);

                    // A header is added only on its first appearance, so a section that runs on
                    // from an earlier page gets no second header.
                    if (!headers.contains(header)) {
                        getPositionTracker().addHeader(headers.size());
                        headers.add(header);
                    }

                    // The tracker stores the merge cursor position that getItem later moves to.
                    getPositionTracker().addData(startPosition + index++);
                }
                while (cursor.moveToNext());
            }
        }
    }

    public String getHeaderStringForPosition(int position) {
        if (tracker == null) {
            return null;
        }

        // -1 means the position has no section.
        int headerIndex = tracker.getHeaderPositionAt(position);

        if (headerIndex == -1) {
            return null;
        }

        List<String> headers = getSectionHeaders();

        if (headers.size() > headerIndex) return headers.get(headerIndex);

        return null;
    }

    public boolean hasMore() {

        boolean hasMoreRecords = false;

        // If we're loading or have a fresh model and there are more records to be had, everything's
        // okay.
        hasMoreRecords |= ((getState() != ModelState.error)
                && (getState() == ModelState.loading || (getState() == ModelState.needsReload))
                || (!isSearching() && !isSearchViewOnly() && getRecordCount() < getTotalRecords()));

        // Finally, offset is always one extra page less than the total.
        if (hasMoreRecords) {
            // For example, with a total of 2500, offset 1000 passes since 2000 < 2500, while
            // offset 2000 fails since 3000 is not.
            hasMoreRecords &= getOffset() + 1000 < getTotalRecords();
        }

        return hasMoreRecords;
    }

    /**
     * Add a replacementHeader for a given field the list attendees.
     * @param field
     * @param replacementValue
     */
    public void replaceHeader(String field, String replacementValue) {
        // A second call with the same key replaces the earlier value.
        replacementHeaderMap.put(field, replacementValue);
    }

    // Create the section header
    protected String getSectionHeaderForAttendee(Attendee attendee) {

        String header = "";
        // The header is taken from the current sort order, then passed through the replacement headers.
        switch (Attendee.AttendeeSortOrder.get()) {
            case COMPANY:
                header = TextUtils.isEmpty(attendee.getOrganizationName()) ? "" : attendee.getOrganizationName();
                break;
            case STATE:
                header = TextUtils.isEmpty(attendee.getState()) ? "" : attendee.getState();
                break;
            case LNAME:
            case FNAME:
                {
                    String orderedDisplayNameAndSuffix = this.getOrderedDisplayNameAndSuffix(attendee);
                    if (TextUtils.isEmpty(orderedDisplayNameAndSuffix)) {
                        header = "";
                    } else {
                        // Using US locale for the upper-cased initial.
                        header = orderedDisplayNameAndSuffix.substring(0, 1).toUpperCase(Locale.US);
                    }
                }
                break;
        }
        return getReplacementHeader(header);
    }

    // Check if any of the attendee field values match the replacements headers Map and return the
    // replacement header. If any of the attendee field values do not match the replacement header
    // then return the original field/value.
    protected String getReplacementHeader(String header) {
        // The header is trimmed even when no key matches; if several keys match, HashMap iteration
        // order decides which wins.
        String matchingHeader = header.trim();
        for (String key : replacementHeaderMap.keySet()) {
            // String.matches needs the whole header to match, so a key of "\\d" matches a
            // one-digit header but not "12".
            if (matchingHeader.matches(key)) {
                return replacementHeaderMap.get(key);
            }
        }
        return matchingHeader;
    }

    public Attendee getAttendee(int position) {

        if (tracker == null) {
            return null;
        }

        if (tracker.size() <= position) {
            return null;
        }

        int fixedPosition = tracker.get(position);

        // Unlike getItem this uses no cache and no lock and builds a new Attendee each call.
        if (tracker.isData(position) && mergeCursor != null) {

            if (getRecordCount() <= fixedPosition) {
                return null;
            }

            if (mergeCursor.moveToPosition(fixedPosition)) {
                return SyncObject.newItem(Attendee.class, mergeCursor);
            }
        }

        return null;
    }

    /**
     * This method returns a cursor based on an offset and limit.
     * @param attendeeSearchByCriteria SearchByCriteria.
     * @param offset Offset Long.
     * @param limit Limit Long
     * @return Cursor.
     */
    public static Cursor findByOrder(SearchByCriteria attendeeSearchByCriteria, long offset, long limit) {

        final StringBuilder query = new StringBuilder();

        try {

            String[] projection = Attendee.COLUMNS;

            String orderBy = orderBy(Attendee.AttendeeSortOrder.get());

            Uri uri;

            // A limit of 0 or less queries without paging parameters, returning every match.
            if (limit > 0) {
                uri = AttendeeContentProvider.getUri("attendees").buildUpon().appendQueryParameter("limit", String.valueOf(limit)).appendQueryParameter("offset", String.valueOf(offset)).build();
            } else {
                uri = AttendeeContentProvider.getUri("attendees");
            }

            projection = AttendeeContentProvider.getProjection(projection);

            // Argument order matters: getLikeWhereClause fills the array that getLikeWhereValues
            // returns, and Java evaluates arguments left to right.
            return ApplicationDelegate.getContext().getContentResolver().query(uri, projection, attendeeSearchByCriteria.getLikeWhereClause(), attendeeSearchByCriteria.getLikeWhereValues(), orderBy);

        }catch(DatabaseException e) {
            // On a DatabaseException the error is logged and null is returned, which loadWithMore
            // treats as no rows.
            CCLogger.error(TAG, "findByOrder", String.format("Statement = %s - SyncObject encountered error : %s", query, e.getLocalizedMessage()), e);
        }

        return null;
    }

    protected static String orderBy(Attendee.AttendeeSortOrder order) {

        StringBuilder orderBy = new StringBuilder();
        // The bucket expression comes first, so it outranks the chosen sort order.
        orderBy.append(getCustomOrder());

        String primaryOrderBy = order.getPrimarySort();

        if (TextUtils.isEmpty(primaryOrderBy)) {
            // Without a primary sort, rows within a bucket follow sort_index.
            return orderBy.append(String.format(", %s COLLATE NOCASE ASC", "sort_index")).toString();
        }

        String secondaryOrderBy = order.getSecondarySort();
        String tertiaryOrderBy = order.getTertiarySort();

        //empty strings should be sorted at the end instead of beginning.
        orderBy.append(String.format(", IFNULL(NULLIF(a.%s, ''), 'zzzzz') COLLATE NOCASE ASC", primaryOrderBy));

        if (!TextUtils.isEmpty(secondaryOrderBy)) {
            // Secondary and tertiary sorts break ties and are skipped when empty.
            orderBy.append(String.format(", a.%s COLLATE NOCASE ASC", secondaryOrderBy));
        }

        if (!TextUtils.isEmpty(tertiaryOrderBy)) {
            orderBy.append(String.format(", a.%s COLLATE NOCASE ASC", tertiaryOrderBy));
        }

        return orderBy.toString();
    }

    private static String getCustomOrder() {
        // A sort_index starting with a digit or punctuation gets 1, one starting with a listed
        // letter gets 2, and an empty or null one gets 3, since substr of NULL fails both tests.
        return String.format("CASE " +
                        "  WHEN lower(substr(%1$s,1,1)) NOT IN " +
                        "     ('','a','b','c','d','e','f','g','h','i','j','k','l','m','n','o','p','q','r','s','t','u','v','w','x','y','z','\u200e') THEN 1" +
                        "   WHEN %1$s<>'' THEN 2" +
                        "   ELSE 3 END",
                "sort_index");
    }

    public boolean hasNameOnly(int position) {

        boolean result = false;
        // Only data rows give a JSONObject; headers and placeholders give false.
        Object o = getItem(position);

        if (o instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) o;

            // optString gives "" for a missing key, so a missing field counts as empty.
            String org = jsonObject.optString("organization_name");
            String title = jsonObject.optString("job_title");

            if (TextUtils.isEmpty(org) && TextUtils.isEmpty(title)) {
                result = true;
            }
        }

        return result;
    }

    /**
     * This class is used to build a dynamic 'where' clause for the search feature.
     */
    public static class SearchByCriteria {

       /**
        * These columns are matched under both the c and a aliases.
        */
       private static final String[] PRIVATE_FIELDS = new String[] {"custom_fields_search_data", "city", "state"};

        private String search;
        /**
         * Each entry after the first carries its own leading " OR ".
         */
        List<String> whereConditions;
        /**
         * Filled by getLikeWhereClause, one value per condition.
         */
        String[] whereValues;

        public SearchByCriteria() {
            init(null);
        }

        public SearchByCriteria(String search) {
            init(search);
        }

        public SearchByCriteria(SearchByCriteria source) {
            if (source == null) {
                init(null);
            } else {
                this.search = source.search;
                // whereValues is not copied, since the next getLikeWhereClause rebuilds it.
                this.whereConditions = new ArrayList<String>(source.whereConditions);
            }
        }

        private void init(String search) {
            this.search = search;
            whereConditions = new ArrayList<String>();
        }

        public boolean isSearching() {
            // A null or empty search string means no search.
            return !TextUtils.isEmpty(search);
        }

        /**
         * Adds a condition on the given fields concatenated with spaces.
         * @param fields
         */
        public void addOrCoalescedFields(String[] fields) {

            // An empty array adds nothing, and a single field becomes a plain condition.
            if (fields.length < 1) {
                return;
            }

            if (fields.length == 1) {
                addOrField(fields[0]);
                return;
            }

            StringBuilder coalescedField = new StringBuilder();

            // " OR " is prefixed only when earlier conditions exist.
            if (whereConditions.size() > 0) {
                coalescedField.append(" OR "); // place the OR here so we don't have an ugly leading or.
            }

            coalescedField.append("coalesce(");

            for (int i = 0; i < fields.length; i++) {
                coalescedField.append("coalesce(");

                coalescedField.append("nullif(a.");
                coalescedField.append(fields[i]);
                coalescedField.append(",'')"); // empty to null
                coalescedField.append(",'')"); // null to empty

                if (i < (fields.length - 1)) {
                    coalescedField.append(" || ' ' || ");
                }
            }

            // For {"first_name","last_name"} this builds
            // coalesce(coalesce(nullif(a.first_name,''),'') || ' ' ||
            // coalesce(nullif(a.last_name,''),''),''), so a null part becomes empty instead of
            // nulling the whole name.
            coalescedField.append(",'')");

            whereConditions.add(coalescedField.toString());
        }

        public void addOrField(String newColumn) {
            addOrField(newColumn, true);
        }

        public void addOrField(String newColumn, boolean checkAlias) {
            StringBuilder newColumnBuilder = new StringBuilder();

            if (whereConditions.size() > 0) {
                newColumnBuilder.append(" OR ");
            }

            // For example, after the name condition, addOrField("city") adds " OR c.city" and
            // then, by the call with checkAlias false, " OR a.city".
            if (checkAlias && ArrayUtils.contains(PRIVATE_FIELDS, newColumn)) {
                newColumnBuilder.append("c." + newColumn);
                whereConditions.add(newColumnBuilder.toString());
                addOrField(newColumn, false);
            } else {
                newColumnBuilder.append("a." + newColumn);
                whereConditions.add(newColumnBuilder.toString());
            }
        }

        public String getLikeWhereClause() {
            StringBuilder builder = new StringBuilder();

            // one bound value per condition.
            whereValues = new String[whereConditions.size()];

            if (!whereConditions.isEmpty()) {
                builder.append("(");
                for (int i = 0; i < whereConditions.size(); i++) {
                    String column = whereConditions.get(i);

                    builder.append(column);
                    builder.append(DatabaseQueryHelper.getBoundedLikeStatement());
                    whereValues[i] = DatabaseQueryHelper.getBoundedLikeValue(search);
                }
                builder.append(") AND ");
            }

            // only attendees visible on the attendee list.
            builder.append(String.format("(%1$s = '1' or %1$s = 't' or %1$s = 'true')", "visible_on_attendee_list"));

            return builder.toString();
        }

        public String[] getLikeWhereValues() {
            return whereValues;
        }
    }

    // shared between shallow clones of the model.
    class Offset {
        /**
         * Row offset of the page start, a multiple of 1000.
         */
        public long value;
    }
}
