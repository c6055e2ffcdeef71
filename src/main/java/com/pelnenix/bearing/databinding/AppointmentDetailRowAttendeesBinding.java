/*
 * Wraps a view inflated from appointment_detail_row_attendees as a data binding with no observed
 * fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class AppointmentDetailRowAttendeesBinding extends ViewDataBinding {

    public AppointmentDetailRowAttendeesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static AppointmentDetailRowAttendeesBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/appointment_detail_row_attendees_0"; any other tag, or
        // none, throws a RuntimeException naming the tag found.
        if (!"layout/appointment_detail_row_attendees_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AppointmentDetailRowAttendeesBinding(bindingComponent, view);
    }
}
