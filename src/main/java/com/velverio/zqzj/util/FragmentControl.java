package com.velverio.zqzj.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velverio.zqzj.framework.imp.fragment.RelationFragment;

/**
 * Shows one fragment at a time in a container, by tag: a tag's fragment is made once by
 * initFragment and kept (hidden) while another tag is shown. A fragment shown again is told so
 * through onChange(tag).
 */
public abstract class FragmentControl {

    /** A page that wants to know when it is shown again. */
    public interface OnFragmentChange {
        void onChange(String tag);
    }

    private final FragmentManager manager;
    private final int containerId;
    private Fragment currentFragment;

    public FragmentControl(FragmentActivity activity, int containerId) {
        this.manager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    /** For pages inside a fragment: they live in its child fragment manager. */
    public FragmentControl(Fragment fragment, int containerId) {
        this.manager = fragment.getChildFragmentManager();
        this.containerId = containerId;
    }

    public abstract Fragment initFragment(String tag);

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void change(String tag) {
        Fragment fragment = manager.findFragmentByTag(tag);
        boolean shownBefore = fragment != null;
        if (fragment == null) {
            fragment = initFragment(tag);
            if (fragment == null) {
                return;
            }
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Every other page of this container is hidden, also those an earlier control added.
        for (Fragment other : manager.getFragments()) {
            if (other != fragment && other.getId() == containerId && !other.isHidden()) {
                transaction.hide(other);
            }
        }
        if (shownBefore) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        transaction.commitNowAllowingStateLoss();
        currentFragment = fragment;
        if (shownBefore) {
            if (fragment instanceof RelationFragment) {
                ((RelationFragment) fragment).onChange(tag);
            } else if (fragment instanceof OnFragmentChange) {
                ((OnFragmentChange) fragment).onChange(tag);
            }
        }
    }
}
