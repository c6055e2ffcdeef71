/*
 * Looks up the placeholder's four views once, then lets the screen fill them in and wire the
 * button's click.
 */
package com.pelnenix.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnenix.bearing.R;

/**
 * The views of an empty list's placeholder: icon, title, description and action button.
 */
public class EmptyListViewHolder {

    private final ImageView icon;
    private final TextView title;
    private final TextView description;
    private final Button actionButton;

    /**
     * The view must hold all four ids; an absent one leaves its field null and its setter then
     * throws NullPointerException.
     */
    public EmptyListViewHolder(View view) {
        icon = (ImageView) view.findViewById(R.id.empty_list_icon);
        title = (TextView) view.findViewById(R.id.empty_list_title);
        description = (TextView) view.findViewById(R.id.empty_list_description);
        actionButton = (Button) view.findViewById(R.id.empty_list_action_button);
    }

    /**
     * Takes a drawable resource id, not a Drawable.
     */
    public void setIconDrawableRes(int drawableRes) {
        icon.setImageResource(drawableRes);
    }

    /**
     * Text is set as given; null shows nothing.
     */
    public void setTitleText(String text) {
        title.setText(text);
    }

    public void setDescriptionText(String text) {
        description.setText(text);
    }

    public void setActionButtonText(String text) {
        actionButton.setText(text);
    }

    /**
     * Passing null clears the click handler.
     */
    public void setActionButtonOnClickListener(View.OnClickListener listener) {
        actionButton.setOnClickListener(listener);
    }
}
