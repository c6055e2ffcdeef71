/*
 * Wraps a view inflated from event_countdown_layout as a data binding that observes no fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class EventCountdownLayoutBinding extends ViewDataBinding {

    public EventCountdownLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static EventCountdownLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/event_countdown_layout_0", including a missing one, throws a
        // RuntimeException that names the tag found.
        if (!"layout/event_countdown_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EventCountdownLayoutBinding(bindingComponent, view);
    }
}
