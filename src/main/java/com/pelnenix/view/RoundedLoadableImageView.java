/*
 * Clips the image view to an oval filling its bounds, which is a circle when width equals height.
 */
package com.pelnenix.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A loadable image view clipped to a circle.
 */
public class RoundedLoadableImageView extends LoadableImageView {
    public RoundedLoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        // Without clipping, the outline would only shape the shadow and the image would still draw
        // square.
        setClipToOutline(true);
    }
}
