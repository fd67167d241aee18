/*
 * Tracks whether a pager page is both built and visible, for subclasses to check through isViewOk.
 */
package com.velverio.zqzj.framework.imp.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.calrinex.library.util.LogUtil;

public abstract class ViewPagerFragment extends BaseFragment {
    //当前view创建
    private boolean isViewInitFinished = false;
    private boolean isVisible = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitFinished = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    public boolean isViewOk() {
        LogUtil.getLogger().e("----->isViewInitFinished=" + isViewInitFinished + "/isVisible=" + isVisible);
        // Both flags must hold: onActivityCreated must have run and the last visibility hint must
        // have been true. Each call also logs the two flags at error level.
        return isViewInitFinished && isVisible;
    }
}
