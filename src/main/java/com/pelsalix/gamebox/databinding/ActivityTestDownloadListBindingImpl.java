/*
 * Declares no fields or variables of its own; the constructor only passes the component and root
 * view up.
 */
package com.pelsalix.gamebox.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public class ActivityTestDownloadListBindingImpl extends ViewDataBinding {
    public ActivityTestDownloadListBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
