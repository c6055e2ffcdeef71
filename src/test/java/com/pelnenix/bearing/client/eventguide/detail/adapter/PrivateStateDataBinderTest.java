/*
 * Each PrivateStateDataBinder built with an adapter adds one row to it. The test builds two, then
 * creates and binds the row at position 1, which has view type 1 and whose item view is a TextView
 * reading "This profile is private.".
 */
package com.pelnenix.bearing.client.eventguide.detail.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.client.global.adapter.RecyclerViewDataBindAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivateStateDataBinderTest {

    @Test
    public void addsThePrivateStateRow() {
        RecyclerViewDataBindAdapter adapter = new RecyclerViewDataBindAdapter();
        new PrivateStateDataBinder(adapter);
        new PrivateStateDataBinder(adapter);
        assertEquals(2, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(1));

        // A FrameLayout serves only as the parent ViewGroup that onCreateViewHolder takes.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(ApplicationDelegate.getContext()), adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("This profile is private.", ((TextView) holder.itemView).getText().toString());
    }
}
