/*
 * Tests for the attendee directory. Attendee rows are seeded into the local tables, then the list
 * screen opens and the tests check section headers, which name view each row uses, avatar reset on
 * recycled rows, search, paging and sort order. setUp adds event E1 and selects it before each
 * test. Attendees are seeded before start(), so the screen's first load already contains them. A
 * row's content is read only through the adapter, so each check reflects the current query.
 */
package com.pelnenix.bearing.client.eventguide.attendees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationSettings;
import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.eventguide.attendees.model.AttendeeListModel;
import com.pelnenix.bearing.client.eventguide.controller.AttendeeListActivity;
import com.pelnenix.bearing.client.eventguide.list.LoadingListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeeDirectoryTest {

    private ListView list;
    private EditText search;

    @Before
    public void setUp() {
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.selectEvent("E1");
    }

    /**
     * The sort index is the last name, so rows are ordered and grouped by last name. Only rows
     * flagged visible with 1 are listed.
     */
    private static void attendee(String oid, String first, String last, String organization, String title) {
        TestApp.insert("attendees", "oid", oid, "first_name", first, "last_name", last, "organization_name", organization,
                "job_title", title, "sort_index", last, "visible_on_attendee_list", "1");
    }

    private void start() {
        AttendeeListActivity activity = Robolectric.buildActivity(AttendeeListActivity.class).setup().get();
        list = (ListView) activity.findViewById(android.R.id.list);
        search = (EditText) activity.findViewById(R.id.attendee_search);
    }

    private View row(int position, View recycled) {
        return list.getAdapter().getView(position, recycled, list);
    }

    /**
     * Returns null for a hidden view. This lets a test tell which of a row's two name views is in
     * use.
     */
    private String text(int position, int id) {
        TextView view = (TextView) row(position, null).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsVisibleAttendeesInSectionsAndSearches() {
        attendee("A1", "Ann", "Lee", "Acme", "Engineer");
        attendee("A2", "Bob", "Lee", "", "");
        attendee("A3", "Cy", "Moss", "Beta", "");
        TestApp.insert("attendees", "oid", "A4", "first_name", "Dan", "last_name", "Lane", "visible_on_attendee_list", "0");
        TestApp.insert("attendee_private_fields", "attendee_oid", "A3", "city", "Springfield");
        start();

        // The five entries are the headers L and M plus three attendees. A4 is left out because
        // its visibility flag is 0.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("L", text(0, android.R.id.text1));
        assertEquals("Lee, Ann", text(1, R.id.cc_my_contact_contact_name));
        assertEquals("Engineer", text(1, R.id.cc_my_contact_title));
        assertEquals("Acme", text(1, R.id.cc_my_contact_organization));
        // Bob has no organization or title, so his name goes in the centered view and the regular
        // name view is hidden.
        assertEquals(null, text(2, R.id.cc_my_contact_contact_name));
        assertEquals("Lee, Bob", text(2, R.id.cc_my_contact_contact_name_centered));
        assertEquals("M", text(3, android.R.id.text1));
        assertEquals("Moss, Cy", text(4, R.id.cc_my_contact_contact_name));

        // A row that showed another attendee's picture, recycled for Bob, who has none.
        View recycled = row(1, null);
        ImageView avatar = (ImageView) recycled.findViewById(R.id.list_item_async_image);
        avatar.setImageDrawable(new ColorDrawable(0xFFFF0000));
        row(2, recycled);
        // The row that showed a red drawable for Ann is rebound to Bob, who has no picture. Its
        // avatar goes back to the default round resource rather than keeping the old image.
        assertEquals(R.drawable.default_avatar_round, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        search.setText("acm");
        // "acm" matches only Ann's organization, leaving header L and her row.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lee, Ann", text(1, R.id.cc_my_contact_contact_name));
        // Cy matches "springf" only through the city in the private fields table, so search
        // reaches beyond the attendee table's own columns.
        search.setText("springf");
        assertEquals("Moss, Cy", text(1, R.id.cc_my_contact_contact_name));
        search.setText("");
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void replacesHeaders() {
        attendee("A1", "Eve", "Park", "", "");
        attendee("A2", "Al", "2Pac", "", "");
        start();
        ((AttendeeListModel) ((LoadingListAdapter) list.getAdapter()).getModel()).replaceHeader("[^A-Z]", "#");
        search.setText("");
        assertEquals("#", text(0, android.R.id.text1));
        assertEquals("P", text(2, android.R.id.text1));
    }

    @Test
    public void loadsTheNextPageAtTheLastRowThenReportsTheEnd() {
        // This seeds 1001 attendees, all with last names starting with N. The first load shows one
        // header plus 1000 rows, so a page holds 1000 attendees.
        for (int i = 0; i < 1001; i++) {
            attendee("A" + i, "Person", String.format("N%04d", i), i == 500 ? "Acme" : "", "");
        }
        start();
        assertEquals(1001, list.getAdapter().getCount());

        // Building the last row asks for the next page. After the main looper runs, the one
        // remaining attendee, N1000, is added.
        row(1000, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1002, list.getAdapter().getCount());
        assertEquals("N1000, Person", text(1001, R.id.cc_my_contact_contact_name_centered));
        row(1001, null);
        // At the new last row nothing is left to load, so after the delay the list broadcasts that
        // it is fully loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.pelnenix.listFullyLoaded", sent.get(sent.size() - 1).getAction());

        search.setText("person");
        // "person" matches all 1001 attendees. The result is capped at 502 entries, with a message
        // first asking to refine the search.
        assertEquals("Too many results. Refine your search.", text(0, R.id.text_message));
        assertEquals(502, list.getAdapter().getCount());

        // Sorted by organization when the next page is asked for: the list starts again, in the new order.
        search.setText("");
        assertEquals("N0000, Person", text(1, R.id.cc_my_contact_contact_name_centered));
        // The new sort order is only read when the next page is requested. When that happens the
        // list restarts, and Acme, the only organization set, comes first.
        ApplicationSettings.getPreferences().edit().putString("attendee_sort_order", "COMPANY").commit();
        row(1000, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Acme", text(1, R.id.cc_my_contact_organization));
    }

    @Test
    public void showsSearchingWhileSyncHasPagesLeftAndNothingMatches() {
        // One sync URL is still pending. A search with no match then shows "Searching…" instead of
        // an empty list.
        TestApp.insert("event_settings", "oid", "1", "event_oid", "E1", "name", "attendeeRemainingUrls", "value", "[\"http://h/p2\"]");
        start();
        search.setText("lee");
        assertEquals("Searching…", text(0, R.id.text_message));
        attendee("A1", "Ann", "Moss", "", "");
        // Ann Moss does not match "le", so the list still holds only the message row.
        search.setText("le");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Searching…", text(0, R.id.text_message));
    }
}
