/*
 * Tests for the lead scanning screens. setUp selects event E1, signs in with a profile that has a
 * lead submit URL and a survey, and registers an activity for the barcode scanner's SCAN action.
 * The list test writes scans through a separate ScansDatabase and waits for the screen to reload.
 * The scan-flow tests feed results into LeadScanController.onActivityResult: a scan is saved, an
 * upload is queued, and the survey or the next scan is opened.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.TestApp;
import com.pelnenix.bearing.client.leadscanning.ScansUploadingService;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.util.db.ScansDatabase;
import com.cvent.pollingsdk.view.PollingSDKActivity;
import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LeadScanningTest {

    /**
     * Saved scans take their submit URL from lead_submit_url. The simple survey id makes the
     * controller open a survey after each scan; the test that signs in without it checks the other
     * branch.
     */
    private static final String PROFILE = "{oid: 'U1', lead_submit_url: 'http://127.0.0.1:1/v3/leads', "
            + "organizations: {E1: 'O1'}, lead_retrieval_simple_survey: {cvent_survey_id: 7}}";

    @Before
    public void setUp() {
        TestApp.insert("events", "oid", "E1", "name", "Expo");
        TestApp.selectEvent("E1");
        TestApp.signIn("T1", PROFILE);
        // Gives the package manager a handler for the SCAN action, so the controller's first
        // launch resolves to the scanner intent.
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "scanner";
        scanner.activityInfo.name = "Scan";
        shadowOf(ApplicationDelegate.getContext().getPackageManager())
                .addResolveInfoForIntent(new Intent("com.google.zxing.client.android.SCAN"), scanner);
    }

    private static String text(View row, int id) {
        TextView view = (TextView) row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void listsTheScansAndReloadsWhenTheyChange() throws Exception {
        ActivityController<LeadScanningActivity> screen = Robolectric.buildActivity(LeadScanningActivity.class).setup();
        Activity activity = screen.get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        View empty = activity.findViewById(android.R.id.empty);
        // The load runs in the background, so the test polls until the empty view shows.
        TestApp.await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No leads yet", text(empty, R.id.empty_list_title));
        assertEquals("Lead Scans", activity.getTitle().toString());

        // Scans are written through a separate database object. The list still reaches three
        // entries, so the screen reloads on change, not just when the user acts.
        ScansDatabase db = new ScansDatabase(activity);
        Scan organizationOnly = new Scan("CODE-0", "E1", null, "S0");
        organizationOnly.setOrganizationName("Beta");
        db.addScan(organizationOnly);
        db.addScan(new Scan("CODE-A", "E1", null, "S1"));
        Scan known = new Scan("CODE-B", "E1", null, "S2");
        known.setFirstName("Ann");
        known.setLastName("Lee");
        known.setOrganizationName("Acme");
        known.setUploadedAt(5);
        db.addScan(known);
        db.close();
        TestApp.await(() -> list.getAdapter().getCount() == 3);

        // The scans come back in the reverse of the order they were added. Position 0 is the
        // named, uploaded scan: an upload time of 5 makes it show as "Uploaded".
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ann Lee", text(row, R.id.lead_first_last_name));
        assertEquals("Acme", text(row, R.id.lead_organization_name));
        assertEquals("Uploaded", text(row, R.id.scan_status_help_text));
        // Rebinds the same row view for the organization-only scan. The organization moves into
        // the name field and the organization line is hidden.
        list.getAdapter().getView(2, row, list);
        assertEquals("Beta", text(row, R.id.lead_first_last_name));
        assertEquals(null, text(row, R.id.lead_organization_name));
        row = list.getAdapter().getView(1, null, list);
        assertEquals("CODE-A", text(row, R.id.raw_code));
        assertEquals(null, text(row, R.id.lead_first_last_name));
        // With no name, the raw code is shown instead. With no upload time, the status reads
        // "Waiting to upload".
        assertEquals("Waiting to upload", text(row, R.id.scan_status_help_text));

        // Tapping a scan opens the survey, because the signed-in profile has one.
        list.performItemClick(row, 1, 0);
        assertEquals(PollingSDKActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());

        shadowOf(activity).getOptionsMenu().findItem(R.id.action_scan).getActionView().performClick();
        empty.findViewById(R.id.empty_list_action_button).performClick();
        // Two taps, on the menu scan action and on the empty-view button, each start the
        // controller for E1. The loop takes both queued launches.
        for (int i = 0; i < 2; i++) {
            Intent scan = shadowOf(activity).getNextStartedActivity();
            assertEquals(LeadScanController.class.getName(), scan.getComponent().getClassName());
            assertEquals("E1", scan.getStringExtra("active_event_oid"));
        }

        screen.destroy();
        // After destroy, nothing is left registered for the scans-changed broadcast.
        assertTrue(shadowOf(activity.getApplication()).getReceiversForIntent(new Intent("com.pelnenix.scansChanged")).isEmpty());
    }

    private static Intent scanResult(String code) {
        // Builds the result extras that the scanner returns: the code and its format.
        return new Intent().putExtra("SCAN_RESULT", code).putExtra("SCAN_RESULT_FORMAT", "QR_CODE");
    }

    @Test
    public void savesAScanQueuesItsUploadAndOpensTheSurvey() {
        LeadScanController controller = Robolectric.buildActivity(LeadScanController.class).setup().get();
        ShadowActivity shadow = shadowOf(controller);
        assertEquals("com.google.zxing.client.android.SCAN", shadow.getNextStartedActivityForResult().intent.getAction());

        // The code "CODE1 \n" is saved as "CODE1", so whitespace is trimmed before storing.
        controller.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanResult("CODE1 \n"));

        List<Scan> scans = new ScansDatabase(controller).getScansForCurrentLeadGatherer();
        assertEquals("CODE1", scans.get(0).getRawCode());
        assertEquals("http://127.0.0.1:1/v3/leads", scans.get(0).getSubmitUrl());
        assertEquals("Lead added", ShadowToast.getTextOfLatestToast());
        assertEquals(ScansUploadingService.class.getName(),
                shadowOf(controller.getApplication()).getNextStartedService().getComponent().getClassName());
        ShadowActivity.IntentForResult survey = shadow.getNextStartedActivityForResult();
        assertEquals(PollingSDKActivity.class.getName(), survey.intent.getComponent().getClassName());
        // The survey uses request code 555, and a result for that code starts the next scan and
        // finishes this controller.
        assertEquals(555, survey.requestCode);

        controller.onActivityResult(555, Activity.RESULT_OK, null);
        assertEquals(LeadScanController.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.isFinishing());
    }

    @Test
    public void withoutSurveyScansNextAndACancelledScanCloses() {
        // Signing in again with a profile that has no survey makes a scan go straight to the next
        // scan.
        TestApp.signIn("T1", "{oid: 'U1'}");
        LeadScanController controller = Robolectric.buildActivity(LeadScanController.class).setup().get();
        controller.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_OK, scanResult("CODE1"));
        assertEquals(LeadScanController.class.getName(),
                shadowOf(controller).getNextStartedActivity().getComponent().getClassName());
        assertTrue(controller.isFinishing());

        controller = Robolectric.buildActivity(LeadScanController.class).setup().get();
        // A cancelled scan only finishes the controller.
        controller.onActivityResult(IntentIntegrator.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(controller.isFinishing());
    }
}
