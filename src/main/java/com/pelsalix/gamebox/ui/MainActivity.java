/*
 * Builds the launcher's four-tab pager, with the fragments in a fixed order and the titles from
 * main_tabs, matched by position.
 */
package com.pelsalix.gamebox.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.fragment.EventFragment;
import com.pelsalix.gamebox.fragment.GameHallFragment;
import com.pelsalix.gamebox.fragment.MallFragment;
import com.pelsalix.gamebox.fragment.WishesServerFragment;
import com.pelsalix.gamebox.util.CommonFragmentAdapter;

import java.util.Arrays;
import java.util.List;

/**
 * The launcher: the game hall, news and events, the server openings and the mall as tabs.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation FragmentPagerAdapter reuses the fragments it finds in the manager, so
        // these new instances may go unused.
        List<Fragment> fragments = Arrays.asList(new GameHallFragment(), new EventFragment(),
                new WishesServerFragment(), new MallFragment());
        // getPageTitle indexes this list for each fragment, so main_tabs needs at least four
        // entries.
        List<String> titles = Arrays.asList(getResources().getStringArray(R.array.main_tabs));
        ViewPager viewPager = findViewById(R.id.view_pager);
        // With four pages, a limit of 3 keeps every tab's fragment alive once it is created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
