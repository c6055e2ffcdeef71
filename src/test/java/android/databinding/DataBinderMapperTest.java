/*
 * Runs the data binding mapper against layouts really inflated under Robolectric: a known id with
 * its own view yields the right binding around that view, tags map back to layout ids, and unknown
 * ids, unknown tags and views of another layout are turned away.
 */
package android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import com.pelnenix.bearing.R;
import com.pelnenix.bearing.client.ApplicationDelegate;
import com.pelnenix.bearing.databinding.LoginPromptBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    private final DataBinderMapper mapper = new DataBinderMapper();

    private static View inflate(int layout) {
        // No parent, so the returned view is the layout's root and carries its tag.
        return LayoutInflater.from(ApplicationDelegate.getContext()).inflate(layout, null);
    }

    @Test
    public void bindsAnInflatedLayoutAndFindsLayoutsByTag() {
        View view = inflate(R.layout.login_prompt);
        ViewDataBinding binding = mapper.getDataBinder(null, view, R.layout.login_prompt);
        assertTrue(binding instanceof LoginPromptBinding);
        assertSame(view, binding.getRoot());
        assertEquals(R.layout.view_me_header, mapper.getLayoutId("layout/view_me_header_0"));
    }

    @Test
    public void unknownIdsAndTagsAndViewsOfAnotherLayout() {
        // An id the mapper does not know gives null, not an exception, even for a valid view.
        assertNull(mapper.getDataBinder(null, inflate(R.layout.login_prompt), R.layout.list_item_lead_scan));
        assertEquals(0, mapper.getLayoutId("layout/view_me_header_1"));
        assertEquals(0, mapper.getLayoutId(null));
        try {
            // A known id with a view of another layout throws instead.
            mapper.getDataBinder(null, inflate(R.layout.more_list_item), R.layout.login_prompt);
            throw new AssertionError("bound a view of another layout");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().contains("layout/more_list_item_0"));
        }
    }
}
