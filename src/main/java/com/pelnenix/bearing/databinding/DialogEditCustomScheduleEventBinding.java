/*
 * Wraps a view inflated from dialog_edit_custom_schedule_event as a data binding with no observed
 * fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class DialogEditCustomScheduleEventBinding extends ViewDataBinding {

    public DialogEditCustomScheduleEventBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static DialogEditCustomScheduleEventBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must be exactly "layout/dialog_edit_custom_schedule_event_0"; any other tag, or
        // none, throws a RuntimeException naming the tag found.
        if (!"layout/dialog_edit_custom_schedule_event_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogEditCustomScheduleEventBinding(bindingComponent, view);
    }
}
