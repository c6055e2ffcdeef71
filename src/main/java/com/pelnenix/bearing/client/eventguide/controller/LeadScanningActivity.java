/*
 * Opens on the lead scans fragment, placed in the window's content area with no layout of its own.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.os.Bundle;

import com.pelnenix.bearing.client.global.controller.AViewController;

/**
 * The launcher: shows the lead scans screen.
 */
public class LeadScanningActivity extends AViewController {

    @Override
    protected int specifyContentViewId() {
        return -1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added only on a first start, as the fragment manager restores it on recreation.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(android.R.id.content, new LeadScanningFragment()).commit();
        }
    }
}
