// Stand-in for the data-binding runtime library (only its base library is served here).
package android.databinding;

import android.view.View;

/** A binding holds the root view of the layout it was made for. */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
        mRoot = root;
    }

    public View getRoot() {
        return mRoot;
    }
}
