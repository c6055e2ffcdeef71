/*
 * HighlightListAdapter picks a row's layout and view type from its isHighlighted value. The test
 * builds it over three JSON rows with simple_list_item_1 as the normal layout and
 * simple_list_item_2 as the highlighted one. It checks the type count, that value 1 gives type 1
 * and value 0 gives type 0, and that both layouts bind "name" into text1.
 */
package com.pelnenix.bearing.client.global.controller.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelnenix.bearing.client.global.model.list.JSONArrayModel;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighlightListAdapterTest {

    @Test
    public void highlightedRowsGetTheirOwnLayoutAndViewType() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONArray rows = new JSONArray("[{name: 'Plain'}, {name: 'Sponsor', isHighlighted: 1}, {name: 'Zero', isHighlighted: 0}]");
        // The constructor takes the context, the row model, the normal layout, then the
        // highlighted layout, then the parallel arrays mapping JSON keys to view ids.
        HighlightListAdapter adapter = new HighlightListAdapter(activity, new JSONArrayModel(rows),
                android.R.layout.simple_list_item_1, android.R.layout.simple_list_item_2,
                new String[]{"name"}, new int[]{android.R.id.text1}, null);
        ListView list = new ListView(activity);

        assertEquals(2, adapter.getViewTypeCount());
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(0, adapter.getItemViewType(2));
        View highlighted = adapter.getView(1, null, list);
        assertEquals("Sponsor", ((TextView) highlighted.findViewById(android.R.id.text1)).getText().toString());
        // Only simple_list_item_2 has text2, so its presence shows the highlighted row used the
        // second layout.
        assertNotNull(highlighted.findViewById(android.R.id.text2));
        View plain = adapter.getView(2, null, list);
        assertEquals("Zero", ((TextView) plain.findViewById(android.R.id.text1)).getText().toString());
        // A flag of 0 counts as not highlighted, so the row uses the layout without text2.
        assertNull(plain.findViewById(android.R.id.text2));
    }
}
