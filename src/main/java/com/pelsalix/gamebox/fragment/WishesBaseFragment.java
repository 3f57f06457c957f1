/*
 * Template base for fragments whose subclasses name a layout in setLayout and wire it up in
 * dealView; onCreateView inflates that layout, keeps the root and hands it over. It also keeps the
 * host activity and a context for subclasses.
 */
package com.pelsalix.gamebox.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class WishesBaseFragment extends BaseFragment{
	public static String H5 = "3";
	protected Context mContext;
	protected static final String TAG = "BaseFragment";
	/**
	 * 父Activity
	 */
	protected FragmentActivity mActivity;
	private View mView; // 缓存Fragment view
	public View fragment_view;

	public String SUCCEED = "1";
	public String BT = "0";
	public String discount = "1";
	public Activity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (container!=null){
			// Runs after onAttach, so a non-null container replaces the context set there.
			mContext=container.getContext();
		}

		mView = inflater.inflate(setLayout(), container, false);
		dealView(mView);
		return mView;
	}

	/**
	 * 处理视图
	 *
	 * @param view
	 */
	protected abstract void dealView(View view);
	/**
	 * 设置布局
	 *
	 */
	protected abstract int  setLayout();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Looks up views in the cached root, so it only works once onCreateView has run; an id of -1
	 * gives null.
	 */
	protected <V extends View> V findViewById(int id) {
		if (id == -1) {
			return null;
		}
		return mView.findViewById(id);
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// 把父类的activity对象拿出来当作他的Context传到子类
		mActivity = (FragmentActivity) context;
		this.mContext = context;
	}



}
