/*
 * Wraps a view inflated from attendee_picker_layout as a data binding that observes no fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class AttendeePickerLayoutBinding extends ViewDataBinding {

    public AttendeePickerLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static AttendeePickerLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/attendee_picker_layout_0", including a missing one, throws a
        // RuntimeException that names the tag found.
        if (!"layout/attendee_picker_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AttendeePickerLayoutBinding(bindingComponent, view);
    }
}
