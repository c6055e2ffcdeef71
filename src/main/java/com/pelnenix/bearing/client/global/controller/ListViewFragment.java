/*
 * Inflates the layout the subclass names, finds its list and gives it the layout's empty view,
 * then asks the subclass to set up its data before the view is returned. The list helpers below
 * rely on the list found there, so they work only after onCreateView has run.
 */
package com.pelnenix.bearing.client.global.controller;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A fragment whose layout holds a list (android:id/list) and the view shown while it is empty
 * (android:id/empty).
 */
public abstract class ListViewFragment extends Fragment {

    private ListView listView;

    protected abstract int specifyContentViewId();

    protected abstract void setupDataSource(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(specifyContentViewId(), container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        // The list shows this view in its place whenever its adapter reports no rows.
        listView.setEmptyView(view.findViewById(android.R.id.empty));
        // Runs after the list is found, so the subclass can call setListAdapter from here.
        setupDataSource(savedInstanceState);
        return view;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public ListAdapter getListAdapter() {
        return listView.getAdapter();
    }

    public void setTitle(String title) {
        getActivity().setTitle(title);
    }
}
