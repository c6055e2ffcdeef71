/*
 * Binding over the vertical person carousel view, kept apart from the horizontal one by its own
 * layout tag, with no observed fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewPersonCarouselVerticalBinding extends ViewDataBinding {

    public ViewPersonCarouselVerticalBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static ViewPersonCarouselVerticalBinding bind(View view, DataBindingComponent bindingComponent) {
        // A horizontal carousel view, or one without a tag, is refused here.
        if (!"layout/view_person_carousel_vertical_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewPersonCarouselVerticalBinding(bindingComponent, view);
    }
}
