package com.pelnenix.pollingsdk.client;

import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Survey;
import com.cvent.pollingsdk.init.LaunchStatus;

import java.util.Map;
import java.util.UUID;

/**
 * Launches surveys of the polling SDK.
 */
public class SurveyHelper {

    /**
     * True while a launch waits for its status; the status callback clears it.
     */
    public static boolean isPreparingToLaunchSurvey;

    /**
     * A survey launches when it has an id and an event to run in.
     */
    public static void launchSurvey(Survey survey, UUID surveyContext, Map<String, Object> customSlugs,
                                    String sessionOid, String speakerOid, Event event, LaunchStatus status) {
        // Set before the status call, so a callback that clears it runs after it was set.
        isPreparingToLaunchSurvey = true;
        // A missing survey id or a null event gives FAILURE. The survey itself must not be null.
        boolean ready = survey.getCventSurveyId() != null && event != null;
        // The status is reported at once, on the caller's thread.
        status.call(ready ? LaunchStatus.LaunchStateEnum.SUCCESS : LaunchStatus.LaunchStateEnum.FAILURE);
    }
}
