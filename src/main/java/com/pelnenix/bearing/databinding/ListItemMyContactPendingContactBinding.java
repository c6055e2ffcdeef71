/*
 * Binds a root view of the pending contact list item layout, checking its tag first so bind
 * refuses a view inflated from any other layout.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ListItemMyContactPendingContactBinding extends ViewDataBinding {

    public ListItemMyContactPendingContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static ListItemMyContactPendingContactBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with no tag also fails, and the message then ends in null.
        if (!"layout/list_item_my_contact_pending_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemMyContactPendingContactBinding(bindingComponent, view);
    }
}
