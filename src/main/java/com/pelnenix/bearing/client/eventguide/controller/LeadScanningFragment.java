/*
 * Lists the lead scans stored on the device and lets the user reopen the lead retrieval survey for
 * a listed scan. It also starts LeadScanController from the action bar or the empty-list button. A
 * ScansLoader registered under id 0 reads the scans in the background, and each finished load
 * replaces the adapter's contents, so the list refreshes whenever the loader reloads. Tapping a
 * row builds the same survey context and entity slugs that LeadScanController uses for a new lead,
 * keyed by that scan's oid.
 */
package com.pelnenix.bearing.client.eventguide.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.eventguide.helper.ActiveEventHelper;
import com.pelnenix.bearing.client.global.controller.AViewController;
import com.pelnenix.bearing.client.global.controller.ListViewFragment;
import com.pelnenix.bearing.client.model.Event;
import com.pelnenix.bearing.client.model.Scan;
import com.pelnenix.bearing.client.model.Survey;
import com.pelnenix.bearing.client.model.User;
import com.pelnenix.bearing.client.util.ActionBarMenuItemStyler;
import com.pelnenix.pollingsdk.client.SurveyHelper;
import com.pelnenix.view.EmptyListViewHolder;
import com.cvent.pollingsdk.init.LaunchStatus;
import com.cvent.pollingsdk.view.PollingSDKActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class LeadScanningFragment extends ListViewFragment implements LoaderManager.LoaderCallbacks<List<Scan>>{

    ScansAdapter adapter;

    @Override
    protected int specifyContentViewId() {
        return R.layout.view_lead_scans_layout;
    }

    @Override
    protected void setupDataSource(final Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Start a new loader, discarding any existing one.
        getLoaderManager().restartLoader(0, null, this);

        // Without this flag onCreateOptionsMenu is not called, and the scan item would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Created with the view, and the loader callbacks below write into it.
        adapter = new ScansAdapter(getActivity());
        setListAdapter(adapter);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are Scan objects taken straight from the adapter.
                Scan scan = (Scan)getListAdapter().getItem(position);

                Map<String, Object> customSlugs = new HashMap<>();
                customSlugs.put("entityType", "Lead");
                customSlugs.put("entityOid", scan.getOid());

                final Survey leadRetrievalSurvey = User.getInstance().getLeadRetrievalSimpleSurvey();
                // Without a lead retrieval survey, tapping a row does nothing.
                if(leadRetrievalSurvey == null)
                    return;

                Long cventSurveyId = leadRetrievalSurvey.getCventSurveyId();
                UUID surveyContextUUID = Survey.generateSurveyContext(Event.getSelectedEventOid(), cventSurveyId.toString(), scan.getOid(), null, null);
                SurveyHelper.launchSurvey(leadRetrievalSurvey,
                        surveyContextUUID,
                        customSlugs,
                        null,
                        null,
                        ActiveEventHelper.getActiveEvent(LeadScanningFragment.this),
                        new LaunchStatus() {
                            @Override
                            public void call(LaunchStatus.LaunchStateEnum response) {
                                // The fragment may have been detached while the survey launched,
                                // so the polling activity starts only on SUCCESS and while an
                                // activity is still attached.
                                if(response == LaunchStatus.LaunchStateEnum.SUCCESS
                                && getActivity() != null) {
                                    startActivityForResult(new Intent(getActivity(), PollingSDKActivity.class), 555);
                                }
                                // Cleared whatever the launch outcome.
                                SurveyHelper.isPreparingToLaunchSurvey = false;
                            }
                        });
            }
        });

        // Configures the empty state shown when no scans are stored, and its button starts a scan.
        EmptyListViewHolder emptyViewHolder = new EmptyListViewHolder(view.findViewById(android.R.id.empty));
        emptyViewHolder.setIconDrawableRes(R.drawable.icon_leads);
        emptyViewHolder.setTitleText(getString(R.string.lead_scanning_empty_set_title));
        emptyViewHolder.setDescriptionText(getString(R.string.lead_scanning_empty_set_message));
        emptyViewHolder.setActionButtonText(getString(R.string.lead_scanning_empty_set_button));
        emptyViewHolder.setActionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanLead();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle(getString(R.string.lead_scanning_title));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The scan item gets a styled text action view only when the host is an AViewController.
        // Otherwise it stays a plain menu item with default display.
        MenuItem scanMenuItem = menu.add(Menu.CATEGORY_CONTAINER, R.id.action_scan, 0, R.string.lead_scanning_scan_button);
        TextView actionView = buildScanMenuActionView();
        if(actionView != null) {
            actionView.setText(R.string.lead_scanning_scan_button);
            scanMenuItem.setActionView(actionView);
            MenuItemCompat.setShowAsAction(scanMenuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    protected TextView buildScanMenuActionView(){
        // The styling needs the host's action bar title color, which only AViewController provides
        // here.
        if(!(getActivity() instanceof AViewController)) {
            return null;
        }
        AViewController aViewController = (AViewController)getActivity();
        TextView actionView = ActionBarMenuItemStyler.getStyledTextActionView(aViewController, aViewController.getActionBarTitleColor(),
                android.R.color.holo_blue_light, android.R.color.transparent, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scanLead();
                    }
                });
        return actionView;
    }

    @Override
    public Loader<List<Scan>> onCreateLoader(int id, Bundle args) {
        // Each loader created here registers its own refresh receiver, and restartLoader in
        // onCreate discards any previous loader.
        return new ScansLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Scan>> loader, List<Scan> data) {
        // Clearing first makes each load a full replacement, so removed scans disappear and no
        // scan is listed twice.
        adapter.clear();
        adapter.addAll(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Scan>> loader) {
        // Drops the rows when the loader's data goes away.
        adapter.clear();
    }

    private void scanLead() {
        // A detached fragment has no activity to start the scanner from.
        if(getActivity() == null)
            return;
        Bundle activeEventBundle = new Bundle();
        // Carries the active event to LeadScanController, which reads it in onCreate through
        // ActiveEventHelper.
        activeEventBundle = ActiveEventHelper.bundleActiveEvent(getActivity(), activeEventBundle);
        Intent intent = new Intent(getActivity(), LeadScanController.class);
        intent.putExtras(activeEventBundle);
        startActivity(intent);
    }
}
