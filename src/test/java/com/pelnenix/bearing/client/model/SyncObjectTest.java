/*
 * Checks, under Robolectric, that rows inserted through TestApp are found by oid and counted by
 * SyncObject, and that Event and EventSetting follow the event that TestApp.selectEvent selects.
 */
package com.pelnenix.bearing.client.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelnenix.bearing.client.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncObjectTest {

    @Test
    public void findsItemsByOidAndTheSelectedEvent() {
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.insert("events", "oid", "E2", "name", "Summit");
        TestApp.insert("sessions", "oid", "S1", "name", "Keynote", "capacity_type", "limited");

        assertEquals("Keynote", SyncObject.findFirstByOid(Session.class, "S1").getName());
        // An unknown oid and a null oid both give null.
        assertNull(SyncObject.findFirstByOid(Session.class, "S2"));
        assertNull(SyncObject.findFirstByOid(Event.class, null));
        // A null clause counts every event row (E1 and E2 give 2), while the clause counts only
        // Expo.
        assertEquals(2, SyncObject.getCount(Event.class, null));
        assertEquals(1, SyncObject.getCount(Event.class, "name = 'Expo'"));

        // Two events exist, but none counts as selected until selectEvent is called.
        assertNull(Event.getSelectedEvent());
        TestApp.selectEvent("E2");
        assertEquals("Summit", Event.getSelectedEvent().getName());
    }

    @Test
    public void settingsAreThoseOfTheSelectedEvent() {
        TestApp.insert("event_settings", "oid", "1", "event_oid", "E1", "name", "mode", "value", "search_only");
        TestApp.insert("event_settings", "oid", "2", "event_oid", "E2", "name", "mode", "value", "all");
        // Only E1's row answers, so mode reads search_only rather than E2's all.
        TestApp.selectEvent("E1");
        assertEquals("search_only", EventSetting.settingValueForName("mode"));
        assertNull(EventSetting.settingValueForName("other"));
    }
}
