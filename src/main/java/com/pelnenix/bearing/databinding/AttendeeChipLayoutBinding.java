/*
 * Wraps a view inflated from attendee_chip_layout as a data binding that observes no fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class AttendeeChipLayoutBinding extends ViewDataBinding {

    public AttendeeChipLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static AttendeeChipLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/attendee_chip_layout_0", including none, throws a
        // RuntimeException that names the tag found.
        if (!"layout/attendee_chip_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AttendeeChipLayoutBinding(bindingComponent, view);
    }
}
