/*
 * Has no members of its own; the constructor only hands the component and root view to
 * ViewDataBinding.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityDealBindingImpl extends ViewDataBinding {
    public ActivityDealBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
