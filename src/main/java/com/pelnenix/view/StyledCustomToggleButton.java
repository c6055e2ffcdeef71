/*
 * Marks the checked state through the selected flag and, when unchecked, tints the compound
 * drawables with a colour resource set beforehand.
 */
package com.pelnenix.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with a checked state; unchecked, its icons take the unchecked colour.
 */
public class StyledCustomToggleButton extends Button {

    /**
     * Zero means no unchecked colour, and icons are left untinted.
     */
    private int uncheckedColorRes;

    public StyledCustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs a colour resource id, not a colour value.
     */
    public void setUncheckedColor(int colorRes) {
        uncheckedColorRes = colorRes;
    }

    public void setCheckedState(boolean checked) {
        setSelected(checked);
        for (Drawable drawable : getCompoundDrawables()) {
            // Empty drawable slots are skipped.
            if (drawable != null && !checked && uncheckedColorRes != 0) {
                drawable.setColorFilter(getResources().getColor(uncheckedColorRes), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
