package com.velverio.zqzj.framework.imp.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

/**
 * Bottom of the fragment chain: the calls a host activity makes on its fragments.
 */
public class RelationFragment extends Fragment {

    /**
     * Set by a screen that runs in debug mode.
     */
    public boolean isDebug;

    /**
     * The host hands a list of data to the fragment.
     */
    public void sendActivityData(int dataType, List<?> listData) {

    }

    /**
     * The host's tab control calls this with the tag of the fragment now shown.
     */
    public void onChange(String tag) {

    }

    /**
     * The fragment's view, for the pages that call it: the support library of this build has no
     * requireView. Throws while the fragment has no view.
     */
    public final View requireView() {
        View view = getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " has no view yet");
        }
        return view;
    }
}
