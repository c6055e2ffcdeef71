/*
 * Tests for the scan upload service. setUp starts a local API server that knows the name fields
 * for lead CODE1, selects event E1, signs in, creates the service, and opens a ScansDatabase on
 * it. Each test adds scans, then calls onHandleWork directly on the test thread, so its results
 * can be checked as soon as it returns. tearDown closes the database before stopping the server.
 */
package com.pelnenix.bearing.client.leadscanning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.util.db.ScansDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ScansUploadingServiceTest {

    private ApiServer server;
    private ScansUploadingService service;
    private ScansDatabase db;

    @Before
    public void setUp() throws Exception {
        // Only CODE1 has reconciled details on the server, so only that scan gets its names filled
        // in.
        server = TestApp.startServer(Collections.singletonMap("CODE1",
                new JSONObject("{first_name: 'Ann', last_name: 'Lee', organization_name: 'Acme'}")));
        TestApp.selectEvent("E1");
        TestApp.signIn("T1", "{oid: 'U1'}");
        service = Robolectric.buildService(ScansUploadingService.class).create().get();
        db = new ScansDatabase(service);
    }

    @After
    public void tearDown() {
        db.close();
        server.stop();
    }

    @Test
    public void uploadsScansAndCopiesReconciledNames() {
        db.addScan(new Scan("CODE1", "E1", server.getBaseUrl() + "v3/leads", "S1"));
        db.addScan(new Scan("CODE2", "E1", server.getBaseUrl() + "v3/leads", "S2"));

        // Called with the service's own intent rather than through the job scheduler, so the whole
        // upload finishes before the next line.
        service.onHandleWork(ScansUploadingService.getServiceIntent(service));

        // Both scans reach the server and nothing stays unsynced. Only CODE1 gets names and
        // organization copied back. The list returns CODE2 first, the reverse of the order added.
        assertEquals(0, db.getUnsyncedScans().size());
        List<Scan> scans = db.getScansForCurrentLeadGatherer();
        assertEquals("CODE2", scans.get(0).getRawCode());
        assertNull(scans.get(0).getFirstName());
        assertEquals("Ann", scans.get(1).getFirstName());
        assertEquals("Lee", scans.get(1).getLastName());
        assertEquals("Acme", scans.get(1).getOrganizationName());
        assertTrue(scans.get(1).isUploaded());
        assertEquals(2, server.leads.size());
        // No retry alarm is scheduled when every scan uploads.
        assertNull(shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }

    @Test
    public void aScanWithoutSubmitUrlStaysAndSetsTheRetryAlarm() {
        // A scan with no submit URL is never sent, stays unsynced, and causes the retry alarm to
        // be set.
        db.addScan(new Scan("CODE1", "E1", null, "S1"));

        service.onHandleWork(ScansUploadingService.getServiceIntent(service));

        assertFalse(db.getUnsyncedScans().get(0).isUploaded());
        assertEquals(0, server.leads.size());
        assertNotNull(shadowOf((AlarmManager) service.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
