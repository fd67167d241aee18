package com.velverio.zqzj.module.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.velverio.zqzj.util.FragmentControl;

class HomeActivity$1 extends FragmentControl {
	final HomeActivity activity;
	
	HomeActivity$1(HomeActivity paramHomeActivity, FragmentActivity paramFragmentActivity, int paramInt)
	{
		super(paramFragmentActivity, paramInt);
		activity = paramHomeActivity;
	}
	
	/**
	 * Maps the tab key "0" to "3" to that tab's fragment. Any other key returns null, so only
	 * these four strings produce a page.
	 */
	@Override
	public Fragment initFragment(String position)
	{
		if (position.equals("0")) {
			return HomepageMainFragment.newInstance();
		}
		if (position.equals("1")) {
			return MatchEventMainFragment.newInstance();
		}
		if (position.equals("2")) {
			return QuotaMainFragment_v2.Companion.newInstance();
		}
		if (position.equals("3")) {
			return TopicCircleMainFragment.newInstance();
		}
		return null;
	}
}
