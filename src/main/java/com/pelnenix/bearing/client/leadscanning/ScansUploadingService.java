package com.pelnenix.bearing.client.leadscanning;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.JobIntentService;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.util.db.ScansDatabase;
import com.pelnenix.bearing.net.httpclient.NetworkQueue;
import com.pelnenix.util.CCLogger;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Service for uploading new scans records to the server.
 * <p>
 * ScansUploadingService first retrieves all of the unsynced scans from the local database.
 * Then it uploads scans to the server one by one by making HTTP POST requests with scans data.
 * If scans number becomes equal to 0 it stops, but if there's something that couldn't be uploaded,
 * it sets an alarm to run the service again later.
 */
public class ScansUploadingService extends JobIntentService {
    private static final String TAG = ScansUploadingService.class.getSimpleName();

    /**
     * Returns the Intent needed to start ScansUploadingService.
     *
     * @param context The Context need to create the intent
     * @return The Intent needed to start the service
     */
    public static Intent getServiceIntent(Context context) {
        return new Intent(context, ScansUploadingService.class);
    }

    public static void enqueueWork(Context context) {
        enqueueWork(context, getServiceIntent(context));
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, ScansUploadingService.class, R.id.scans_uploading_service_job, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        ScansDatabase db = new ScansDatabase(this);
        // The alarm is only scheduled when some scans remain unsynced after an upload attempt; an
        // empty queue ends the job.
        if (db.getUnsyncedScans().size() != 0) {
            uploadPendingScans(db);
            if (db.getUnsyncedScans().size() != 0) {
                PendingIntent scheduled = PendingIntent.getService(this, 0, getServiceIntent(this), 0);
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                // Retries in 11 minutes (660000 ms) of elapsed time, waking the device if needed.
                am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 660000L, scheduled);
            }
        }
        db.close();
    }

    protected void uploadPendingScans(ScansDatabase db) {
        List<Scan> pendingScans = db.getUnsyncedScans();
        if (pendingScans.size() == 0) {
            return;
        }
        for (Scan scan : pendingScans) {
            // Scans without a URL stay unsynced and are skipped, so they keep the retry alarm
            // scheduled.
            if (scan.getSubmitUrl() == null) {
                CCLogger.error(TAG, "uploadPendingScans", "scan " + scan.getId() + " submit url is null");
                continue;
            }
            RequestFuture<JSONObject> future = RequestFuture.newFuture();
            JsonObjectRequest scansUploadingRequest = new JsonObjectRequest(scan.getSubmitUrl(), scan.getLeadRequestJson(), future, future);
            NetworkQueue.getInstance().getRequestQueue().add(scansUploadingRequest);
            try {
                // Blocks this worker thread for up to 10 s per scan. The request completes on
                // Volley's threads, so a wait here does not hold up its delivery.
                JSONObject response = future.get(10, TimeUnit.SECONDS);

                String first_name = parseReconciledData("first_name", response);
                if (first_name != null) {
                    scan.setFirstName(first_name);
                }

                String last_name = parseReconciledData("last_name", response);
                if (last_name != null) {
                    scan.setLastName(last_name);
                }

                String organization_name = parseReconciledData("organization_name", response);
                if (organization_name != null) {
                    scan.setOrganizationName(organization_name);
                }

            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                // ignore
                continue;
            }

            // Marked uploaded only after a successful response, even if it had no reconciled
            // fields.
            scan.setUploadedAt(System.currentTimeMillis());
            db.updateScan(scan);
        }

    }

    /**
     * Reads response.lead.reconciled_data[key]. It returns null for a null response, a missing or
     * JSON-null key, or a malformed structure; the getJSONObject calls throw JSONException rather
     * than returning null.
     */
    String parseReconciledData(String reconciledDataKey, JSONObject response) {
        if (response == null) {
            return null;
        }
        try {
            JSONObject lead = response.getJSONObject("lead");

            if (lead == null) {
                return null;
            }

            JSONObject reconciledData = lead.getJSONObject("reconciled_data");
            if (reconciledData == null) {
                return null;
            }
            if (reconciledData.isNull(reconciledDataKey)) {
                return null;
            }
            return reconciledData.getString(reconciledDataKey);
        } catch (JSONException e) {
            // ignore
            return null;
        }
    }

}
