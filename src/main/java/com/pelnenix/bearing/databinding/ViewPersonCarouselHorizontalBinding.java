/*
 * Binding over the horizontal person carousel view; its tag differs from the vertical carousel's,
 * so bind rejects a vertical carousel view passed here.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewPersonCarouselHorizontalBinding extends ViewDataBinding {

    public ViewPersonCarouselHorizontalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static ViewPersonCarouselHorizontalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A vertical carousel's tag throws here with that tag shown.
        if (!"layout/view_person_carousel_horizontal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPersonCarouselHorizontalBinding(bindingComponent, view);
    }
}
