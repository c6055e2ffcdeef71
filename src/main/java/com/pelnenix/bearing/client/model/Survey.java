package com.pelnenix.bearing.client.model;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A survey of the polling service, as the user's profile holds it.
 */
public class Survey {

    private final JSONObject json;

    public Survey(JSONObject json) {
        this.json = json;
    }

    public Long getCventSurveyId() {
        // Null, not 0, when the key is missing.
        return json.has("cvent_survey_id") ? json.optLong("cvent_survey_id") : null;
    }

    /**
     * The id of a survey's context: the same event, survey and entities give the same id.
     */
    public static UUID generateSurveyContext(String eventOid, String surveyId, String entityOid,
                                             String secondEntityOid, String thirdEntityOid) {
        String context = eventOid + "|" + surveyId + "|" + entityOid + "|" + secondEntityOid + "|" + thirdEntityOid;
        // A name-based UUID of the joined parts; a null part joins as "null", as in
        // "e|s|x|null|null".
        return UUID.nameUUIDFromBytes(context.getBytes(StandardCharsets.UTF_8));
    }
}
