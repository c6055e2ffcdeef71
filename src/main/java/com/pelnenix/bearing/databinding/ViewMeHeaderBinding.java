/*
 * Binding for the me header view; the mapper test maps this layout's _0 tag to its layout id and
 * expects the _1 form to map to none.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewMeHeaderBinding extends ViewDataBinding {

    public ViewMeHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static ViewMeHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Null or foreign tags throw here.
        if (!"layout/view_me_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMeHeaderBinding(bindingComponent, view);
    }
}
