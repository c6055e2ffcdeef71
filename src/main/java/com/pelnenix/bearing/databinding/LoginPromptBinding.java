/*
 * Binding over a login prompt view, with no observed fields.
 */
package com.pelnenix.bearing.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class LoginPromptBinding extends ViewDataBinding {

    public LoginPromptBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
    }

    public static LoginPromptBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/login_prompt_0".equals(view.getTag())) {
            // The message names the view's own tag, which the mapper test checks when a more-list
            // view is passed as a login prompt.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginPromptBinding(bindingComponent, view);
    }
}
