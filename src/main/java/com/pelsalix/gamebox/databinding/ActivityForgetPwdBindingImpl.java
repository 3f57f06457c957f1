/*
 * Holds no views or variables of its own; the constructor only passes the component and root view
 * up.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityForgetPwdBindingImpl extends ViewDataBinding {
    public ActivityForgetPwdBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
