package com.velverio.zqzj.module.home;

class HomeActivity$2 implements HomeActivity.TabHelper.OnChangeTab {
	
	final HomeActivity activity;
	
	HomeActivity$2(HomeActivity paramHomeActivity) {
		activity = paramHomeActivity;
	}
	
	@Override
	public void onChangeTabTo(int toTab) {
		activity.changeFragment(String.valueOf(toTab));
		// Only tab 0 marks the homepage; any other tab clears the flag.
		boolean isHomPageFlag = toTab == 0;
		activity.isHomepageFragment = isHomPageFlag;
	}
}
