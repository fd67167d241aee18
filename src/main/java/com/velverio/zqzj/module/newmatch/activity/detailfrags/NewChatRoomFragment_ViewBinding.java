/*
 * Binds NewChatRoomFragment's message list and chat room tip text from the inflated view by id and
 * type, and nulls both on unbind.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velverio.zqzj.R;
import com.velverio.zqzj.view.NoConflictRecyclerView;

public class NewChatRoomFragment_ViewBinding implements Unbinder {
  private NewChatRoomFragment target;

  @UiThread
  public NewChatRoomFragment_ViewBinding(NewChatRoomFragment target, View source) {
    this.target = target;

    target.talk_room_list = Utils.findRequiredViewAsType(source, R.id.talk_room_list, "field 'talk_room_list'", NoConflictRecyclerView.class);
    target.tvChatroomTip = Utils.findRequiredViewAsType(source, R.id.tv_chatroom_tip, "field 'tvChatroomTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewChatRoomFragment target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.talk_room_list = null;
    target.tvChatroomTip = null;
  }
}
