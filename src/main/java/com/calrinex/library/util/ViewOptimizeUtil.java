package com.calrinex.library.util;

import android.view.View;

/**
 * 视图优化
 */
public class ViewOptimizeUtil {

	/**
	 * Sets the visibility only when it differs, so an unchanged view is not invalidated again. A
	 * missing view (a list without a header, say) is passed over.
	 */
	public static void setVisibility(View view, int visibility) {
		if (view != null && view.getVisibility() != visibility) {
			view.setVisibility(visibility);
		}
	}
}
