package com.pelnenix.bearing.client.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Builds text action views for the action bar.
 */
public class ActionBarMenuItemStyler {

    /**
     * A clickable text in the given colour, on the normal background colour, which turns to the
     * pressed colour while it is pressed.
     */
    public static TextView getStyledTextActionView(Context context, int textColor, int pressedColorRes,
                                                   int normalColorRes, View.OnClickListener listener) {
        TextView view = new TextView(context);
        // textColor is a colour value. The two background arguments are colour resource ids,
        // resolved through getColor.
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        // 12dp in pixels, e.g. density 2.0 gives 24 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        StateListDrawable background = new StateListDrawable();
        // The pressed state must be added before the empty state set. The drawable uses the first
        // state that matches, and the empty set matches every state.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(context.getColor(pressedColorRes)));
        background.addState(new int[0], new ColorDrawable(context.getColor(normalColorRes)));
        view.setBackground(background);
        view.setOnClickListener(listener);
        return view;
    }
}
