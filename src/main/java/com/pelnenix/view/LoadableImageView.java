package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose image ImageLoader loads from a URL.
 */
public class LoadableImageView extends ImageView {
    /**
     * This constructor is needed for inflation from layout XML.
     */
    public LoadableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
