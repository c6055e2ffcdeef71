package com.pelnenix.bearing.client.util.db;

/**
 * A LIKE condition with its value bound as a parameter: a match anywhere, with % and _ in the
 * value taken literally.
 */
public class DatabaseQueryHelper {

    public static String getBoundedLikeStatement() {
        return " LIKE ? ESCAPE '\\'";
    }

    public static String getBoundedLikeValue(String value) {
        // Backslashes are escaped first, so the escapes added for % and _ are not doubled. E.g.
        // "5%_a" becomes "%5\%\_a%".
        return "%" + value.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%";
    }
}
