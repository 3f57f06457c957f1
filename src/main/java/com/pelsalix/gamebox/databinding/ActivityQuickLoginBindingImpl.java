/*
 * Holds no fields or variables; the constructor only hands the binding component and root view to
 * ViewDataBinding.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityQuickLoginBindingImpl extends ViewDataBinding {
    public ActivityQuickLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
