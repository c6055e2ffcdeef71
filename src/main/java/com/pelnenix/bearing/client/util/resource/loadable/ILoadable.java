package com.pelnenix.bearing.client.util.resource.loadable;

/**
 * Something whose image can be loaded from a URL.
 */
public interface ILoadable {
    /**
     * The URL to load this item's image from.
     */
    String getAssetUrl();
}
