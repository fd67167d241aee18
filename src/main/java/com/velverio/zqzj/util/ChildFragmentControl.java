package com.velverio.zqzj.util;

import android.support.v4.app.Fragment;

/**
 * A FragmentControl for the pages inside a fragment: they live in its child fragment manager.
 */
public abstract class ChildFragmentControl extends FragmentControl {

    public ChildFragmentControl(Fragment fragment, int containerId) {
        super(fragment, containerId);
    }
}
