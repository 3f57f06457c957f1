/*
 * Shows one text label holding the title passed to the factory method.
 */
package com.pelsalix.gamebox.test;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.fragment.BaseFragment;

public class TestFragment extends BaseFragment{
    /**
     * Puts the title under "name" in the arguments, which survive fragment recreation.
     */
    public static TestFragment getInstance(String title) {
        TestFragment fragment = new TestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name",title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is given, so the container's layout params are not applied.
        fragment_view = inflater.inflate(R.layout.fragment_test, null);
        initView();
        return fragment_view;
    }

    protected void initView() {
        // Without getInstance, arguments are null and this throws.
        String name = getArguments().getString("name");
        TextView tv = fragment_view.findViewById(R.id.tv);
        tv.setText(name);
    }
}
