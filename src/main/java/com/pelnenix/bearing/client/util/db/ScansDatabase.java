/*
 * Stores scanned leads in a scans table in a database file of its own and reads them back as Scan
 * objects. Every add or update sends a local broadcast to subscribers of registerReceiver, so
 * lists can reload. New scans are stamped with the signed-in user's oid. Reads select either all
 * unuploaded scans or the current user's scans at the selected event, newest id first.
 */
package com.pelnenix.bearing.client.util.db;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.LocalBroadcastManager;

import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The scanned leads, in their own table. Registered receivers are told when scans change.
 */
public class ScansDatabase extends SQLiteOpenHelper {

    /**
     * Action of the in-process broadcast; LocalBroadcastManager keeps it within this app.
     */
    private static final String SCANS_CHANGED = "com.pelnenix.scansChanged";

    private final Context context;

    public ScansDatabase(Context context) {
        super(context, "scans.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // uploaded_at defaults to 0, which getUnsyncedScans treats as not yet uploaded. The
        // autoincrement id gives insertion order.
        db.execSQL("CREATE TABLE scans (id INTEGER PRIMARY KEY AUTOINCREMENT, oid TEXT, raw_code TEXT,"
                + " event_oid TEXT, submit_url TEXT, user_oid TEXT, first_name TEXT, last_name TEXT,"
                + " organization_name TEXT, uploaded_at INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(SCANS_CHANGED));
    }

    private void scansChanged() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(SCANS_CHANGED));
    }

    /**
     * Only the fields that may change after a scan is taken. updateScan writes just these, leaving
     * the identity columns as addScan stored them.
     */
    private static ContentValues toValues(Scan scan) {
        ContentValues values = new ContentValues();
        values.put("first_name", scan.getFirstName());
        values.put("last_name", scan.getLastName());
        values.put("organization_name", scan.getOrganizationName());
        values.put("uploaded_at", scan.getUploadedAt());
        return values;
    }

    /**
     * Stores a new scan of the signed-in user and gives it its id, -1 when the insert failed.
     */
    public void addScan(Scan scan) {
        ContentValues values = toValues(scan);
        values.put("oid", scan.getOid());
        values.put("raw_code", scan.getRawCode());
        values.put("event_oid", scan.getEventOid());
        values.put("submit_url", scan.getSubmitUrl());
        values.put("user_oid", User.getInstance().getOid());
        // SQLiteDatabase.insert returns the new row id, or -1 on failure; the broadcast is sent
        // either way.
        scan.setId(getWritableDatabase().insert("scans", null, values));
        scansChanged();
    }

    public void updateScan(Scan scan) {
        // Rows are matched by the scan's id, so the scan must have come from addScan or query. An
        // id of -1, or one not in the table, updates no row.
        getWritableDatabase().update("scans", toValues(scan), "id = ?", new String[]{String.valueOf(scan.getId())});
        scansChanged();
    }

    public List<Scan> getUnsyncedScans() {
        // Scans of every user and every event whose uploaded_at is still 0.
        return query("uploaded_at = 0", new String[0]);
    }

    /**
     * The signed-in user's scans at the selected event, newest first.
     */
    public List<Scan> getScansForCurrentLeadGatherer() {
        // String.valueOf turns a missing user or event oid into the text "null", which matches no
        // stored row unless a row holds that text.
        return query("user_oid = ? AND event_oid = ?",
                new String[]{String.valueOf(User.getInstance().getOid()), String.valueOf(Event.getSelectedEventOid())});
    }

    private List<Scan> query(String where, String[] args) {
        List<Scan> scans = new ArrayList<>();
        // id DESC lists the latest insert first; the cursor closes when the loop ends.
        try (Cursor cursor = getReadableDatabase().query("scans", null, where, args, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                Scan scan = new Scan(cursor.getString(cursor.getColumnIndexOrThrow("raw_code")),
                        cursor.getString(cursor.getColumnIndexOrThrow("event_oid")),
                        cursor.getString(cursor.getColumnIndexOrThrow("submit_url")),
                        cursor.getString(cursor.getColumnIndexOrThrow("oid")));
                scan.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
                scan.setFirstName(cursor.getString(cursor.getColumnIndexOrThrow("first_name")));
                scan.setLastName(cursor.getString(cursor.getColumnIndexOrThrow("last_name")));
                scan.setOrganizationName(cursor.getString(cursor.getColumnIndexOrThrow("organization_name")));
                scan.setUploadedAt(cursor.getLong(cursor.getColumnIndexOrThrow("uploaded_at")));
                scans.add(scan);
            }
        }
        return scans;
    }
}
