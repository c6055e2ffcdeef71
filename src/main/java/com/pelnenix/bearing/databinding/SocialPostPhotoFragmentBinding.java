/*
 * Binding over the social post photo fragment's root; bind checks the view's tag against this
 * layout before wrapping it, while the constructor wraps any view.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class SocialPostPhotoFragmentBinding extends ViewDataBinding {

    public SocialPostPhotoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static SocialPostPhotoFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/social_post_photo_fragment_0".equals(view.getTag())) {
            // Failing the check throws before any binding exists.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialPostPhotoFragmentBinding(bindingComponent, view);
    }
}
