package com.velverio.zqzj.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.velverio.zqzj.framework.imp.fragment.RelationFragment;

/**
 * Shows one fragment at a time in a container: change(tag) creates the fragment for a tag on its
 * first use (initFragment), keeps it afterwards, and hides the others.
 */
public abstract class FragmentControl {

    private final FragmentManager fragmentManager;
    private final int containerId;

    public FragmentControl(FragmentActivity activity, int containerId) {
        this.fragmentManager = activity.getSupportFragmentManager();
        this.containerId = containerId;
    }

    public abstract Fragment initFragment(String tag);

    /**
     * Shows the fragment of the tag. A fragment shown again is told through onChange(tag); a new
     * one loads its data when its view is created.
     */
    public void change(String tag) {
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = initFragment(tag);
            if (fragment == null) {
                return;
            }
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment other : fragmentManager.getFragments()) {
            if (other != fragment && other.getId() == containerId) {
                transaction.hide(other);
            }
        }
        if (isNew) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        if (!isNew && fragment instanceof RelationFragment) {
            ((RelationFragment) fragment).onChange(tag);
        }
    }
}
