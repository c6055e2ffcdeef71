/*
 * A row of the sessions table, giving its name and capacity type.
 */
package com.pelnenix.bearing.client.model;

public class Session extends SyncObject {

    @Override
    protected String getTableName() {
        return "sessions";
    }

    public String getName() {
        return values.getAsString("name");
    }

    public String getCapacityType() {
        return values.getAsString("capacity_type");
    }
}
