package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A loadable image view with square corners.
 */
public class FlatRectangularLoadableImageView extends LoadableImageView {
    /**
     * This is the constructor used when inflating from XML; it adds nothing beyond the base view.
     */
    public FlatRectangularLoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
