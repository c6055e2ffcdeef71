package com.pelnenix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view in the app's style.
 */
public class StyledTextView extends TextView {
    /**
     * Used by inflation from XML; it takes attributes from the layout.
     */
    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
