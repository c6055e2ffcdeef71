/*
 * Binding for the social post activity's root view, which bind accepts only when tagged with this
 * layout; it tracks no observable fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class SocialPostActivityBinding extends ViewDataBinding {

    public SocialPostActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static SocialPostActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag must match exactly, suffix _0 included.
        if (!"layout/social_post_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SocialPostActivityBinding(bindingComponent, view);
    }
}
