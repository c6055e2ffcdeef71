package com.pelnenix.bearing.client.global.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: shows the layout that the screen specifies, if any.
 */
public abstract class AViewController extends AppCompatActivity {

    /**
     * The screen's layout, or -1 for none.
     */
    protected abstract int specifyContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 means this screen sets no layout here; any other value must be a layout resource id.
        if (specifyContentViewId() != -1) {
            setContentView(specifyContentViewId());
        }
    }

    public int getActionBarTitleColor() {
        return Color.WHITE;
    }
}
