/*
 * Reads the signed-in user's profile from the JSON stored under "user_profile" in the app
 * preferences and answers questions about it. Each getter returns null when its key is absent.
 */
package com.pelnenix.bearing.client.model;

import com.pelnenix.bearing.client.ApplicationSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's profile, as sign-in saved it on this device.
 */
public class User {

    private final JSONObject profile;

    private User(JSONObject profile) {
        this.profile = profile;
    }

    /**
     * Each call reads the preferences again and builds a new object. Missing or malformed JSON
     * yields an empty profile, so every getter then returns null.
     */
    public static User getInstance() {
        try {
            return new User(new JSONObject(ApplicationSettings.getPreferences().getString("user_profile", "{}")));
        } catch (JSONException e) {
            return new User(new JSONObject());
        }
    }

    public String getOid() {
        return profile.optString("oid", null);
    }

    public String getOrganizationOidForEvent(String eventOid) {
        JSONObject organizations = profile.optJSONObject("organizations");
        return organizations == null ? null : organizations.optString(eventOid, null);
    }

    public String getLeadSubmitUrl() {
        return profile.optString("lead_submit_url", null);
    }

    public Survey getLeadRetrievalSimpleSurvey() {
        JSONObject survey = profile.optJSONObject("lead_retrieval_simple_survey");
        return survey == null ? null : new Survey(survey);
    }
}
