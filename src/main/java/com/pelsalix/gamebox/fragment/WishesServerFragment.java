/*
 * Shows three ServiceOpenFragment pages in a ViewPager kept in step with a three-button
 * RadioGroup. Checking a button moves the pager by id in onCheckedChanged, and swiping the pager
 * checks the matching button by index in radioButtonList. Checking an already-checked button or
 * selecting the page already shown does not call the other listener again, so the two listeners
 * stop after one round.
 */
package com.pelsalix.gamebox.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.pelsalix.gamebox.R;
import com.pelsalix.gamebox.util.OnPagerChangeListenerImp;

import java.util.ArrayList;
import java.util.List;

/**游戏开服表
 */
public class WishesServerFragment extends WishesBaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	private List<Integer> radioButtonList;
	private RadioGroup radioGroup;
	private ViewPager viewPagerService;

	@Override
	protected void dealView(View view) {

		radioButtonList = new ArrayList<>();
		radioGroup = findViewById(R.id.radio_group_service);
		radioButtonList.add(R.id.radio_button_today);
		radioButtonList.add(R.id.radio_button_immediate);
		radioButtonList.add(R.id.radio_button_history);
		// Checked before the listener is set, so onCheckedChanged does not run while
		// viewPagerService is still null.
		radioGroup.check(R.id.radio_button_today);
		radioGroup.setOnCheckedChangeListener(this);

		viewPagerService = findViewById(R.id.view_pager_open_service);

		final List<Fragment> mFragments = new ArrayList<>();
		// The page order must match radioButtonList and onCheckedChanged.
		mFragments.add(ServiceOpenFragment.getInstance(TODAY));
		mFragments.add(ServiceOpenFragment.getInstance(YESTERDAY));
		mFragments.add(ServiceOpenFragment.getInstance(HISTORY));

		viewPagerService.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return mFragments.get(position);
			}

			@Override
			public int getCount() {
				return mFragments.size();
			}
		});
		// A limit of 2 keeps all three pages alive while any one of them is shown.
		viewPagerService.setOffscreenPageLimit(2);
		viewPagerService.addOnPageChangeListener(new OnPagerChangeListenerImp() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				radioGroup.check(radioButtonList.get(position));


			}
		});
	}

	/**
	 * Passed to ServiceOpenFragment.getInstance; a page's position in mFragments, not these
	 * values, decides which button it follows, so radio_button_immediate pairs with the YESTERDAY
	 * page.
	 */
	public static final int TODAY = 3;
	public static final int YESTERDAY = 2;
	public static final int HISTORY = 4;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.radio_button_history:
				viewPagerService.setCurrentItem(2);
				break;
			case R.id.radio_button_immediate:
				viewPagerService.setCurrentItem(1);
				break;
			case R.id.radio_button_today:
				viewPagerService.setCurrentItem(0);
				break;
		}
	}

	@Override
	protected int setLayout() {
		return R.layout.fragment_server;
	}
}
