// Stand-in for the Data Binding runtime's ViewDataBinding: what the generated bindings extend.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        // Only root is kept; the library's class also keeps the component and field observers.
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
