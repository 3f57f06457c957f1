/*
 * Holds no views or variables; the constructor only passes the component and root view to
 * ViewDataBinding.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityBillBindingImpl extends ViewDataBinding {
    public ActivityBillBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
