package com.pelsalix.gamebox.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and runs initView when the view is made; runs initData once, the first
 * time the fragment is shown to the user, whichever of the view and the visible hint comes last.
 */
public abstract class BaseLazyLoadFragment<A extends Activity> extends Fragment {
    protected static final String H5 = WishesBaseFragment.H5;
    private View rootView;
    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOnce();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadOnce();
    }

    private void loadOnce() {
        if (!loaded && rootView != null && getUserVisibleHint()) {
            loaded = true;
            initData();
        }
    }

    protected <V extends View> V findViewById(int id) {
        return rootView.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected A getAttachActivity() {
        return (A) getActivity();
    }
}
