package com.velverio.zqzj.util.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.velverio.zqzj.framework.imp.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Pager adapter that remembers the page fragments it creates: getItem puts each one in getMap()
 * under its position, and getCurrentFragment(position) gives it back (null before it exists).
 */
public abstract class FragmentAdapter extends FragmentPagerAdapter {

    private final Map<Integer, Fragment> map = new HashMap<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public Map<Integer, Fragment> getMap() {
        return map;
    }

    public BaseFragment getCurrentFragment(int position) {
        return (BaseFragment) map.get(position);
    }
}
