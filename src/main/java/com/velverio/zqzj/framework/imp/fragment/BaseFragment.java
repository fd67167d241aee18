/*
 * Base fragment that talks to its host activity through OnFragmentInteractionListener. onAttach
 * keeps the host if it implements the interface, onDetach drops it, and sendAction and getValue
 * forward to it while it is held.
 */
package com.velverio.zqzj.framework.imp.fragment;

import android.content.Context;

import com.velverio.zqzj.framework.i.IAppFramework;

import java.util.List;

public class BaseFragment extends ImpLoginManagerFragment implements IAppFramework {


    private OnFragmentInteractionListener mListener;

    /**
     * 发送操作类型的数据到父容器
     */
    public void sendAction(int state) {
        // Without a listener, because the host does not implement it or the fragment is detached,
        // the action is dropped and getValue returns null.
        if (null != mListener) {
            mListener.onFragmentInteraction(state);
        }
    }

    public void sendAction(int state, Object o) {
        if (null != mListener) {
            mListener.onFragmentInteraction(state, o);
        }
    }

    public Object getValue(int state) {
        if (null != mListener) {
            return mListener.getValue(state);
        } else {
            return null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Deprecated
    public void onChange() {

    }

    /**
     * Ignores the data unless a subclass overrides it.
     */
    @Override
    public void sendActivityData(int dataType, List<?> listData) {

    }

    public interface OnFragmentInteractionListener {
        public void onFragmentInteraction(int state);

        public void onFragmentInteraction(int state, Object o);

        public Object getValue(int state);

    }


}
