package com.pelnenix.bearing.client.eventguide.list.loader;

/**
 * Loads a list a page at a time.
 */
public class PagedListLoader {

    /**
     * A model that asks for its next page, or tells that it has none, by broadcast.
     */
    public interface PagedModel {
        /**
         * The next page is asked for by broadcast, and a receiver loads it.
         */
        void broadcastPageLoad();

        void broadcastPageEnd();
    }
}
