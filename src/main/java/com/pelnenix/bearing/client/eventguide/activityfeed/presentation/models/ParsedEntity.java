package com.pelnenix.bearing.client.eventguide.activityfeed.presentation.models;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.model.CompassItem;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Session;
import com.pelnenix.bearing.client.model.SyncObject;

/**
 * An item that a post refers to by type and oid.
 */
public class ParsedEntity {

    private final String type;
    private final String oid;

    public ParsedEntity(String type, String oid) {
        this.type = type;
        this.oid = oid;
    }

    /**
     * The stored item's name, or the "unknown" text when it is not stored or has no name.
     */
    public String getName() {
        // A type with no table gives no lookup, and the name is "unknown".
        CompassItem.TableNameProvider table = CompassItem.TableNameProvider.providerFor(type);
        Object item = table == null ? null : SyncObject.findFirstByOid(table.getItemClass(), oid);
        // Only sessions and events give a name here; any other stored item shows as "unknown".
        String name = item instanceof Session ? ((Session) item).getName() : item instanceof Event ? ((Event) item).getName() : null;
        return name != null ? name : ApplicationDelegate.getContext().getString(R.string.unknown);
    }
}
