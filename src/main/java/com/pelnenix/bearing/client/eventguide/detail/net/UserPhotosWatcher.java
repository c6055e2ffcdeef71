/*
 * Callback for photo downloads: one method receives the assets, the other an error message.
 */
package com.pelnenix.bearing.client.eventguide.detail.net;

import com.pelnenix.bearing.client.model.Asset;

import java.util.List;

@Deprecated
public interface UserPhotosWatcher {
    void photosFinishedDownloading(List<Asset> assets);

    void photosFinishedDownloadingWithError(String errorMessage);
}
