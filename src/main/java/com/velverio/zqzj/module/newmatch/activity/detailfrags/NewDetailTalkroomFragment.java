package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.content.Context;

import com.velverio.zqzj.R;

/**
 * 聊天 tab under the name ONewMatchDetailsFragmentControl uses: the chat room (NewChatRoomFragment),
 * with the input row of the detail screen that hosts it.
 */
public class NewDetailTalkroomFragment extends NewChatRoomFragment {

    public static NewDetailTalkroomFragment newInstance() {
        return new NewDetailTalkroomFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        et_input = getActivity().findViewById(R.id.et_input);
        ll_send = getActivity().findViewById(R.id.ll_send);
        tv_sen_message = getActivity().findViewById(R.id.tv_sen_message);
        neted_scr = getActivity().findViewById(R.id.neted_scr);
    }
}
