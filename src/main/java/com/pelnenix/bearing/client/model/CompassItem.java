package com.pelnenix.bearing.client.model;

/**
 * The kinds of item that posts can be shared from.
 */
public class CompassItem {

    public enum TableNameProvider {
        SESSION("session", "sessions", Session.class),
        EVENT("event", "events", Event.class);

        private final String objectType;
        private final String pluralForm;
        /**
         * The class must be creatable with no arguments, as SyncObject.query creates one to read
         * its table name.
         */
        private final Class<? extends SyncObject> itemClass;

        TableNameProvider(String objectType, String pluralForm, Class<? extends SyncObject> itemClass) {
            this.objectType = objectType;
            this.pluralForm = pluralForm;
            this.itemClass = itemClass;
        }

        /**
         * The kind for a post target's object type, or null when items of that type have no table.
         */
        public static TableNameProvider providerFor(String objectType) {
            for (TableNameProvider provider : values()) {
                // Compared exactly, case included; a null type matches nothing and gives null.
                if (provider.objectType.equals(objectType)) {
                    return provider;
                }
            }
            return null;
        }

        public String getPluralForm() {
            return pluralForm;
        }

        public Class<? extends SyncObject> getItemClass() {
            return itemClass;
        }
    }
}
