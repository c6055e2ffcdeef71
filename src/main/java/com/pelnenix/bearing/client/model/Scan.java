/*
 * Holds one scanned code with the event and submission URL it belongs to, plus what becomes known
 * later: its row id once stored, the registrant's names and organization, and the upload time.
 * getLeadRequestJson turns the scan into the body sent to the server.
 */
package com.pelnenix.bearing.client.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A scanned lead: the scanned code, and the registrant's names once the server reconciled them.
 */
public class Scan {

    private long id = -1;
    private final String rawCode;
    private final String eventOid;
    private final String submitUrl;
    private final String oid;
    private String firstName;
    private String lastName;
    private String organizationName;
    /**
     * 0 means not yet uploaded; isUploaded checks for a positive time.
     */
    private long uploadedAt;

    public Scan(String rawCode, String eventOid, String submitUrl, String oid) {
        this.rawCode = rawCode;
        this.eventOid = eventOid;
        this.submitUrl = submitUrl;
        this.oid = oid;
    }

    /**
     * The row id in the scans database; -1 until it is stored, or when storing failed.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRawCode() {
        return rawCode;
    }

    public String getEventOid() {
        return eventOid;
    }

    public String getSubmitUrl() {
        return submitUrl;
    }

    public String getOid() {
        return oid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public long getUploadedAt() {
        return uploadedAt;
    }

    public void setUploadedAt(long uploadedAt) {
        this.uploadedAt = uploadedAt;
    }

    public boolean isUploaded() {
        // Any positive time counts, so a scan with uploadedAt set to 0 again reads as not
        // uploaded.
        return uploadedAt > 0;
    }

    /**
     * The body of the lead submission.
     */
    public JSONObject getLeadRequestJson() {
        try {
            // The body has the form {"lead":{"oid":…, "event_oid":…, "raw_code":…}}; put with a
            // null value leaves that key out, so a scan without an oid sends no "oid".
            return new JSONObject().put("lead", new JSONObject()
                    .put("oid", oid).put("event_oid", eventOid).put("raw_code", rawCode));
        } catch (JSONException e) {
            // Putting strings cannot fail here, so any failure is turned into an unchecked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
