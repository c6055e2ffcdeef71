package com.pelnenix.bearing.client.eventguide.attendees;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.eventguide.attendees.model.AttendeeListModel;
import com.pelnenix.bearing.client.eventguide.controller.AttendeeListAdapter;
import com.pelnenix.bearing.client.eventguide.list.LoadingListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeeDirectoryTest {

    private Activity activity;
    private ListView list;
    private LoadingListAdapter adapter;

    @Before
    public void setUp() {
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.selectEvent("E1");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        activity.setContentView(list);
    }

    private static void attendee(String oid, String first, String last, String organization, String title) {
        TestApp.insert("attendees", "oid", oid, "first_name", first, "last_name", last, "organization_name", organization,
                "job_title", title, "sort_index", last, "visible_on_attendee_list", "1");
    }

    private AttendeeListModel show(AttendeeListModel model, String query) {
        model.setQuery(query);
        model.loadWithMore(false);
        AttendeeListAdapter rows = new AttendeeListAdapter(activity);
        rows.setModel(model);
        adapter = new LoadingListAdapter(activity, rows, model, R.layout.list_section_header, R.layout.list_item_attendee_list);
        list.setAdapter(adapter);
        return model;
    }

    private String text(int position, int id) {
        TextView view = (TextView) adapter.getView(position, null, list).findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsVisibleAttendeesInSectionsAndSearches() throws Exception {
        attendee("A1", "Ann", "Lee", "Acme", "Engineer");
        attendee("A2", "Bob", "Lee", "", "");
        attendee("A3", "Cy", "Moss", "Beta", "");
        TestApp.insert("attendees", "oid", "A4", "first_name", "Dan", "last_name", "Lane", "visible_on_attendee_list", "0");
        AttendeeListModel model = show(new AttendeeListModel(), null);

        assertEquals(5, adapter.getCount());
        assertEquals("L", text(0, android.R.id.text1));
        assertEquals("Lee, Ann", text(1, R.id.cc_my_contact_contact_name));
        assertEquals("Engineer", text(1, R.id.cc_my_contact_title));
        assertEquals("Acme", text(1, R.id.cc_my_contact_organization));
        assertEquals(null, text(2, R.id.cc_my_contact_contact_name));
        assertEquals("Lee, Bob", text(2, R.id.cc_my_contact_contact_name_centered));
        assertEquals("M", text(3, android.R.id.text1));
        assertEquals("Moss, Cy", text(4, R.id.cc_my_contact_contact_name));

        show((AttendeeListModel) model.cleanDuplicate(), "acm");
        assertEquals(2, adapter.getCount());
        assertEquals("Lee, Ann", text(1, R.id.cc_my_contact_contact_name));
    }

    @Test
    public void searchesPrivateFieldsAndReplacesHeaders() throws Exception {
        attendee("A1", "Eve", "Park", "", "");
        attendee("A2", "Al", "2Pac", "", "");
        TestApp.insert("attendee_private_fields", "attendee_oid", "A1", "city", "Springfield");
        AttendeeListModel model = new AttendeeListModel();
        model.replaceHeader("[^A-Z]", "#");
        show(model, null);
        assertEquals("#", text(0, android.R.id.text1));
        assertEquals("P", text(2, android.R.id.text1));

        show((AttendeeListModel) model.cleanDuplicate(), "springf");
        assertEquals(2, adapter.getCount());
        assertEquals("Park, Eve", text(1, R.id.cc_my_contact_contact_name_centered));
    }

    @Test
    public void asksForTheNextPageAtTheLastRowThenReportsTheEnd() throws Exception {
        for (int i = 0; i < 1001; i++) {
            attendee("A" + i, "Person", String.format("N%04d", i), "", "");
        }
        List<String> broadcasts = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction() + " " + intent.getData());
            }
        };
        IntentFilter pageFilter = new IntentFilter("com.pelnenix.listPageFired");
        pageFilter.addDataScheme("content");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, pageFilter);
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, new IntentFilter("com.pelnenix.listFullyLoaded"));
        AttendeeListModel model = show(new AttendeeListModel(), null);
        assertEquals(1001, adapter.getCount());

        adapter.getView(1000, null, list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.pelnenix.listPageFired content://mobile.appYb4vaTMA7q.eventcontent/events/E1/attendees",
                broadcasts.get(0));

        ((AttendeeListModel) model.getNextPage()).loadWithMore(true);
        assertEquals(1002, adapter.getCount());
        assertEquals("N1000, Person", text(1001, R.id.cc_my_contact_contact_name_centered));
        adapter.getView(1001, null, list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("com.pelnenix.listFullyLoaded null", broadcasts.get(1));

        show((AttendeeListModel) model.cleanDuplicate(), "person");
        assertEquals("Too many results. Refine your search.", text(0, R.id.text_message));
        assertEquals(502, adapter.getCount());
    }
}
