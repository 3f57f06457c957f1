/*
 * Shows two tabs in a fixed-width TabLayout over a ViewPager, each page a MessageChildFragment
 * built with a different integer mode (REBATE_EVENT or NEW_SERVICE). dealView styles the tab
 * strip, pairs each title with its page by list position, and then links the strip to the pager.
 */
package com.pelsalix.gamebox.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.util.CommonFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventFragment extends WishesBaseFragment {
    public static final int REBATE_EVENT = 1;
    public static final int NEW_SERVICE = 2;
    public ViewPager viewpagerEvent;

    private TabLayout tabLayout;
    private List<String> mStrings = new ArrayList<>();
    @Override
    protected int setLayout() {
        return R.layout.fragment_event;
    }

    @Override
    protected void dealView(View fragmentView) {
        tabLayout = findViewById(R.id.tab_layout_event);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);//设置固定宽度
        tabLayout.setSelectedTabIndicatorHeight(10);//设置tab下方的指示器的高度
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(mContext, R.color.colorPrimary));//指示器颜色
        ViewCompat.setElevation(tabLayout,10);

        // Titles and fragments are matched by index: the first title goes with the REBATE_EVENT
        // page and the second with NEW_SERVICE, so a new page needs an entry in both lists in the
        // same order.
        mStrings.add("游戏新闻");
        mStrings.add("游戏活动");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MessageChildFragment.getInstance(REBATE_EVENT));
        fragments.add(MessageChildFragment.getInstance(NEW_SERVICE));

      viewpagerEvent = findViewById(R.id.view_pager_event);
         viewpagerEvent.setAdapter(new CommonFragmentAdapter(getChildFragmentManager(),fragments,mStrings));
        // setupWithViewPager builds the tabs from the pager's adapter, so it must run after
        // setAdapter.
        tabLayout.setupWithViewPager(viewpagerEvent);
    }

}
