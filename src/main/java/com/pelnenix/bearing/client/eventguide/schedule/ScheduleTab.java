package com.pelnenix.bearing.client.eventguide.schedule;

/**
 * A tab of the schedule: its id, title, whether it is shown first, and the link it opens.
 */
public class ScheduleTab {

    private final int id;
    private final int titleRes;
    private final boolean selectedByDefault;
    private final String url;

    /**
     * All values are fixed at construction; url is kept as given, null included.
     */
    public ScheduleTab(int id, int titleRes, boolean selectedByDefault, String url) {
        this.id = id;
        this.titleRes = titleRes;
        this.selectedByDefault = selectedByDefault;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public String getUrl() {
        return url;
    }
}
