package com.pelsalix.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The root of the app's fragments: fragment_view holds the inflated view, context the activity.
 */
public class BaseFragment extends Fragment {
    protected View fragment_view;
    protected Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }
}
