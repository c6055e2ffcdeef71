/*
 * Shows added images one at a time in a full-screen dialog, stepping through them in the order
 * they were added. show starts at the given asset, and shown tracks the index on screen so each
 * tap loads the next one or dismisses after the last.
 */
package com.pelnenix.bearing.client.eventguide.gallery;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.pelnenix.bearing.client.model.Asset;
import com.pelnenix.bearing.client.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows images full screen; a tap on the image shows the next one added, or closes the screen
 * after the last.
 */
public class FullScreenImageLoader {

    private final Context context;
    private final List<Asset> assets = new ArrayList<>();
    private int shown;

    public FullScreenImageLoader(Context context) {
        this.context = context;
    }

    public void addAsset(Asset asset) {
        assets.add(asset);
    }

    public Dialog show(Asset asset) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        final ImageView image = new ImageView(context);
        dialog.setContentView(image);
        // The asset must have been added first: otherwise indexOf gives -1 and the list lookup
        // throws.
        load(image, assets.indexOf(asset));
        image.setOnClickListener(v -> {
            // With three assets shown from index 1, a tap loads index 2 and the next tap
            // dismisses.
            if (shown + 1 < assets.size()) {
                load(image, shown + 1);
            } else {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    private void load(ImageView image, int index) {
        shown = index;
        ImageLoader.Options options = new ImageLoader.Options();
        options.fitCenter = true;
        ImageLoader.loadImage(image, assets.get(index).getAssetUrl(), options);
    }
}
