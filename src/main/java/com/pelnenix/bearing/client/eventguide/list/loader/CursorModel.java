package com.pelnenix.bearing.client.eventguide.list.loader;

import android.net.Uri;

import com.pelnenix.bearing.client.eventguide.list.PositionTracker;
import com.pelnenix.bearing.client.global.model.list.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * A model over cursor rows, laid out in positions (data, section headers, status rows) by its
 * position tracker.
 */
public abstract class CursorModel<T> extends Model<T> {

    protected PositionTracker tracker;
    protected List<String> sectionHeaders = new ArrayList<String>();

    public PositionTracker getPositionTracker() {
        // Made on first use; until then getCount and getRecordCount give 0.
        if (tracker == null) {
            tracker = new PositionTracker();
        }
        return tracker;
    }

    public List<String> getSectionHeaders() {
        return sectionHeaders;
    }

    public int getSectionHeaderCount() {
        return sectionHeaders.size();
    }

    /**
     * The number of data rows laid out so far.
     */
    public int getRecordCount() {
        // Headers and status rows are not counted; getCount counts all positions.
        return tracker == null ? 0 : tracker.getDataCount();
    }

    @Override
    public int getCount() {
        return tracker == null ? 0 : tracker.size();
    }

    public abstract Uri getDetailListUri();

    /**
     * Callers cast the copy to their own model type.
     */
    public abstract Object cleanDuplicate() throws CloneNotSupportedException;
}
