/*
 * Wraps a view of the invitations list item layout in a data binding; bind is the checked way in,
 * refusing any root whose tag does not name this layout.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class InvitationsListItemBinding extends ViewDataBinding {

    public InvitationsListItemBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observed fields: no variable changes are tracked.
        super(bindingComponent, root, 0);
    }

    public static InvitationsListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/invitations_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new InvitationsListItemBinding(bindingComponent, view);
    }
}
