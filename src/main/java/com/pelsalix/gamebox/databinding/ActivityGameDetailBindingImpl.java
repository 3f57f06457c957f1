/*
 * Declares no views or variables; its constructor only passes the binding component and root view
 * to ViewDataBinding.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityGameDetailBindingImpl extends ViewDataBinding {
    public ActivityGameDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
