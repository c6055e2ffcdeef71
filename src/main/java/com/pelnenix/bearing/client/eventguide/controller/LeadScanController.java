/*
 * Runs a barcode scan, saves each scanned code as a lead, and can walk the user through a lead
 * retrieval survey before the next scan. onCreate starts the scanner through ZXing's
 * IntentIntegrator. Its answer comes back in onActivityResult, which trims the code and passes it
 * to addAsLeadAndFillOutSurvey. That method saves the scan locally, queues the upload service and
 * launches the survey. A returning survey (request code 555), a failed launch or a missing survey
 * each end in scanNext, which restarts this activity for a fresh scan. ActiveEventHelper reads and
 * writes the event field through the IActiveEventContext getter and setter.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.analytics.AnalyticsEngine;
import com.pelnenix.bearing.client.eventguide.dialog.SimpleAlertDialogBuilder;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.global.controller.AViewController;
import com.pelnenix.bearing.client.leadscanning.ScansUploadingService;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.model.Survey;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.util.db.ScansDatabase;
import com.pelnenix.pollingsdk.client.SurveyHelper;
import com.pelnenix.pollingsdk.client.SurveyPollingInitializer;
import com.pelnenix.util.OidGenerator;
import com.cvent.pollingsdk.init.LaunchStatus;
import com.cvent.pollingsdk.view.PollingSDKActivity;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * UI Component for handling everything with the scanning.
 * 1. Handles the scanning on its start up.
 * 2. Enqueues the uploader service after adding a scanned lead.
 * 3. Shows the {@link PollingSDKActivity} if the lead retrieval survey launches successfully.
 */
public class LeadScanController extends AViewController implements ActiveEventHelper.IActiveEventContext {

    /**
     * Holds the trimmed contents of the last scan. onResume resets it to null, and it is kept
     * across recreation through onSaveInstanceState.
     */
    private String scanResult;
    private Event event;
    /**
     * Set only on a fresh start. ZXing returns a dialog here when it must prompt to install a
     * scanner app, and null when the scan was launched.
     */
    private AlertDialog installScannerAppDialog;

    @Override
    protected int specifyContentViewId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the active event from the saved state or the intent, and event must be non-null
        // by the polling SDK call below.
        ActiveEventHelper.initActiveEvent(savedInstanceState, getIntent(), this);
        // Only a fresh start launches the scanner. A recreated instance restores the saved
        // scanResult instead of starting a second scan.
        if(savedInstanceState==null) {
            //Initialize the intent integrator and give the ZXing scanning screen displayed confident that 'this' component is the parent who also handles the results.
            installScannerAppDialog = IntentIntegrator.initiateScan(this);
            scanResult = null;
        }
        else {
            scanResult = savedInstanceState.getString("scanResult");
        }
        // Reads event.getOid(), so a null active event would fail here on every create.
        SurveyPollingInitializer.getInstance().initializePollingSDK(event.getOid());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ActiveEventHelper.saveActiveEvent(outState, this);
        outState.putString("scanResult", scanResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes that are not its own scan request,
        // which is how the survey's 555 result is told apart below.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // A cancelled scan gives a non-null result with null contents, so no lead is added.
        if(result != null && result.getContents() != null){
            scanResult = result.getContents().trim();
            addAsLeadAndFillOutSurvey(scanResult, result.getFormatName());
        }
        else if(result == null && requestCode == 555){
            scanNext();
        }

        // Nothing was scanned, for example after a cancel, and no install prompt is showing, so
        // the activity closes. While the prompt is up, the activity stays to host it.
        if(scanResult == null){
            if(installScannerAppDialog == null)
                finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the result after onActivityResult has handled it, since Android delivers activity
        // results before onResume.
        scanResult = null;
    }

    private void scanNext() {
        // Starts a new instance of this controller with the active event in its extras and
        // finishes this one, so each lead begins with a fresh onCreate and a fresh scan.
        Bundle activeEventBundle = ActiveEventHelper.bundleActiveEvent(this, new Bundle());
        Intent nextScanIntent = new Intent(this, LeadScanController.class);
        nextScanIntent.putExtras(activeEventBundle);
        startActivity(nextScanIntent);
        finish();
    }

    /**
     * Start up a survey with the necessary context
     * @param codeValue it's scanned
     * @param formatName
     */
    private void addAsLeadAndFillOutSurvey(String codeValue, String formatName) {
        // Saved before the survey, so the scan's oid exists for the analytics call and the survey
        // context.
        Scan scan = addAsLead(codeValue, this);

        // Log the event
        Event event = ActiveEventHelper.getActiveEvent(this);
        // The local event here shadows the field and is read fresh from ActiveEventHelper.
        AnalyticsEngine.logEventLeadAction(event, User.getInstance().getOrganizationOidForEvent(event.getOid()),scan.getOid(), formatName,User.getInstance().getOid());

        final Survey leadRetrievalSurvey = User.getInstance().getLeadRetrievalSimpleSurvey();
        // Without a lead retrieval survey, the flow goes straight to the next scan.
        if(leadRetrievalSurvey == null) {
            scanNext();
            return;
        }


        Long cventSurveyId = leadRetrievalSurvey.getCventSurveyId();
        LaunchStatus launchListener = new LaunchStatus() {
            @Override
            public void call(LaunchStatus.LaunchStateEnum response) {
                // On SUCCESS the survey opens with request code 555 so its return reaches
                // onActivityResult. Any other status shows a dialog whose OK button continues with
                // the next scan.
                switch (response) {
                    case SUCCESS:
                        startActivityForResult(new Intent(LeadScanController.this, PollingSDKActivity.class), 555);
                        break;
                    default:
                        SimpleAlertDialogBuilder.showSingleButtonDialogWithoutTitle(
                                LeadScanController.this,
                                R.string.survey_not_available_error_message,
                                R.string.universal_ok,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        scanNext();
                                    }
                                }
                        );
                }
                // Cleared after the switch, whatever the launch outcome.
                SurveyHelper.isPreparingToLaunchSurvey = false;
            }
        };
        // The survey context ties the answers to the selected event, the survey id and this scan's
        // oid.
        UUID surveyContextUUID = Survey.generateSurveyContext(Event.getSelectedEventOid(), cventSurveyId.toString(), scan.getOid(), null, null);
        Map<String, Object> customSlugs = new HashMap<>();
        customSlugs.put("entityType", "Lead");
        customSlugs.put("entityOid", scan.getOid());
        SurveyHelper.launchSurvey(leadRetrievalSurvey, surveyContextUUID, customSlugs, null, null, ActiveEventHelper.getActiveEvent(this), launchListener);
    }

    /**
     * simple method put the scan in the database and enqueue the uploader service
     * @param codeValue
     * @return the scan bearing object
     */
    private Scan addAsLead(String codeValue, Context context) {
        Scan scan = new Scan(codeValue, Event.getSelectedEventOid(), User.getInstance().getLeadSubmitUrl(), OidGenerator.generateOidString());
        ScansDatabase database = new ScansDatabase(context);
        database.addScan(scan);
        database.close();
        // A scan id of -1 after addScan marks a failed insert and selects the failure message.
        showToast(getString(scan.getId() != -1 ? R.string.scanning_adding_lead_succeeds_message : R.string.scanning_adding_lead_fails_message));

        // Queued even when the insert failed.
        ScansUploadingService.enqueueWork(context);

        return scan;
    }

    public void showToast(String message) {
        // Null or empty messages show nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        // Pinned to the top edge, 20 pixels down.
        toast.setGravity(Gravity.TOP, 0, 20);
        toast.show();
    }

    @Override
    public Event getActiveEvent() {
        return event;
    }

    @Override
    public void setActiveEvent(Event event) {
        this.event = event;
    }
}
