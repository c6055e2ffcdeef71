package com.pelnenix.util.analytics;

/**
 * Where in the app an action was taken, as analytics and the API server name it.
 */
public enum TrackedParameterContext {
    /**
     * The value is the string sent to the server; a flag from this menu carries
     * "post_options_menu" as its context.
     */
    ACTION_CONTEXT_POST_OPTIONS_MENU("post_options_menu"),
    ACTION_CONTEXT_POST_DETAIL_OPTIONS_MENU("post_detail_options_menu");

    private final String value;

    TrackedParameterContext(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
