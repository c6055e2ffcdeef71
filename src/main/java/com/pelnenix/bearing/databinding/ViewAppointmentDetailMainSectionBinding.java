/*
 * Wraps the main section view of the appointment detail in a data binding; bind first compares the
 * view's tag with this layout's and throws on any difference.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewAppointmentDetailMainSectionBinding extends ViewDataBinding {

    public ViewAppointmentDetailMainSectionBinding(DataBindingComponent bindingComponent, View root) {
        // No observed fields are declared.
        super(bindingComponent, root, 0);
    }

    public static ViewAppointmentDetailMainSectionBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/view_appointment_detail_main_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAppointmentDetailMainSectionBinding(bindingComponent, view);
    }
}
