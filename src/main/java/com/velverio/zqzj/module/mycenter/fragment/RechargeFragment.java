/*
 * Inflates the recharge layout and binds it with ButterKnife. onViewCreated adds nothing, so the
 * fragment shows only the static layout.
 */
package com.velverio.zqzj.module.mycenter.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;

public class RechargeFragment extends BaseFragment {


    private View view;


    public static RechargeFragment newInstance() {

       return new RechargeFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      // Inflating with a null parent means the root view's layout_ attributes are not resolved
      // against the container.
      view = inflater.inflate(R.layout.fragment_recharge, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

    }


}
