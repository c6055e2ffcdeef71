package com.pelnenix.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtility {

    /**
     * The time since then, short: "now", "5m", "3h", "2d", and the date after a week.
     */
    public static String getElapsedTimeInSmartFormat(long time) {
        // Whole minutes, rounded down: 119 s gives "1m" and 150 min gives "2h". A future time
        // gives a negative count, shown as "now".
        long minutes = (System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "now";
        } else if (minutes < 60) {
            return minutes + "m";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "h";
        } else if (minutes < 7 * 24 * 60) {
            // 7 days or more falls through to the date, for example "Mar 4", in the device locale.
            return minutes / (24 * 60) + "d";
        }
        return new SimpleDateFormat("MMM d", Locale.getDefault()).format(new Date(time));
    }
}
