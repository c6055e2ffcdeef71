/*
 * Holds an asset's type, path and URL. As an ILoadable it offers only the URL, so whatever loads
 * it reads getAssetUrl.
 */
package com.pelnenix.bearing.client.model;

import com.pelnenix.bearing.client.util.resource.loadable.ILoadable;

/**
 * An image or file of the event, at a URL.
 */
public class Asset implements ILoadable {

    private String assetType;
    private String assetPath;
    private String assetUrl;

    public String getAssetType() {
        return assetType;
    }

    public void setAssetType(String assetType) {
        this.assetType = assetType;
    }

    public String getAssetPath() {
        return assetPath;
    }

    public void setAssetPath(String assetPath) {
        this.assetPath = assetPath;
    }

    @Override
    public String getAssetUrl() {
        return assetUrl;
    }

    public void setAssetUrl(String assetUrl) {
        this.assetUrl = assetUrl;
    }
}
