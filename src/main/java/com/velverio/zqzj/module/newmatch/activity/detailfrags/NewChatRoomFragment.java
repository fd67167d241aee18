/*
 * Shows the live chat room for the current match and lets a signed-in user post text to it.
 * onViewCreated reads the match id from preferences and prepares the message list. It then asks
 * the server for the room id, which moves chatRoomId off its -1 'no room' value. The server reply
 * starts an IM login, with registration first when login returns 801003, and then enters the room.
 * Received messages from onEventMainThread and the user's own sent messages go into chatInfoLists,
 * which backs TalkAdapter. The input row, send button and outer scroll view belong to the host
 * activity, either passed to newInstance or looked up by id.
 */
package com.velverio.zqzj.module.newmatch.activity.detailfrags;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.toolsfinal.StringUtils;
import cn.jpush.im.android.api.ChatRoomManager;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.bumptech.glide.Glide;
import com.calrinex.library.util.DataCacheUtil;
import com.calrinex.library.util.LogUtil;
import com.calrinex.library.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.velverio.zqzj.R;
import com.velverio.zqzj.framework.imp.fragment.BaseFragment;
import com.velverio.zqzj.module.newmatch.model.ChatInfo;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse;
import com.velverio.zqzj.util.Glide.GlideCircleImage;
import com.velverio.zqzj.util.KeybordSUtils;
import com.velverio.zqzj.util.Utils;
import com.velverio.zqzj.util.XLogUtil;
import com.velverio.zqzj.view.NoConflictRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * Fragment that shows chat room messages and drives the IM login and room entry for the match
 * whose id is cached in preferences.
 */
@NBSInstrumented
public class NewChatRoomFragment extends BaseFragment {
    /**
     * Message list, bound by ButterKnife in onCreateView; its own nested scrolling is turned off
     * so the host's NestedScrollView scrolls it.
     */
    @BindView(R.id.talk_room_list)
    public NoConflictRecyclerView talk_room_list;
    /**
     * 直播君
     */
    @BindView(R.id.tv_chatroom_tip)
    TextView tvChatroomTip;
    /**
     * Inflated root; initProperties and toast take their Context from it, so both need
     * onCreateView to have run.
     */
    private View view;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * -1 means no room is known yet or the room is closed; sending, setChatRoomUI, onDestroy and
     * onResume all branch on this value.
     */
    private Long chatRoomId = (long) -1;
    private UserInfo mMyInfo;
    /**
     * IM credentials: the signed-in user's mobile and cid, or a saved guest name with a fixed
     * password.
     */
    private String username;
    private ChatInfo chatInfo;
    /**
     * Backing data for TalkAdapter; each successful room query clears it, and it is appended by
     * successful sends and by incoming room events.
     */
    private List<ChatInfo> chatInfoLists = new ArrayList<>();
    /**
     * Views owned by the host activity, not by this fragment's layout; set by newInstance or
     * looked up in onViewCreated.
     */
    EditText et_input;
    LinearLayout ll_send;
    TextView tv_sen_message;
    NestedScrollView neted_scr;
    private String password;
    private boolean isLoginSuccess;
    private String matchId;
    ScrollEvent events;
    /**
     * Set to false when a logged-out user taps send and the login screen opens; onResume then
     * redoes the IM login once and sets it back to true.
     */
    private boolean isFristIn = true;
    private TalkAdapter talkAdapter;

    public void setEvents(ScrollEvent events) {
        this.events = events;
    }

    public interface ScrollEvent {
        void scrolled(float x, float y);
    }

    /**
     * Views are stored only in fields, not in arguments, so a fragment the system recreates has
     * them null until onViewCreated finds them.
     */
    public static NewChatRoomFragment newInstance(EditText e, LinearLayout l, TextView tv, NestedScrollView net_csr) {
        NewChatRoomFragment fragment = new NewChatRoomFragment();
        fragment.et_input = e;
        fragment.ll_send = l;
        fragment.tv_sen_message = tv;
        fragment.neted_scr = net_csr;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_new_match_detail_talkroom, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (neted_scr == null) {
            // Restored by the fragment manager without newInstance: the host's input row.
            et_input = getActivity().findViewById(R.id.et_input);
            ll_send = getActivity().findViewById(R.id.ll_send);
            tv_sen_message = getActivity().findViewById(R.id.tv_sen_message);
            neted_scr = getActivity().findViewById(R.id.neted_scr);
        }
        // initProperties must come first because it sets matchId, which queryChatRoom sends, and
        // it also fills the credentials that JIMLogin later uses.
        initProperties();
        setAdapter();
        initView();
        queryChatRoom(matchId);
    }


    private void initProperties() {
        // Empty when no match id is cached; the query is still sent with that empty id.
        matchId = DataCacheUtil.getInstace(getContext()).getSPF().getString("nowMatchId", "");

        // Events are delivered to onEventMainThread; the receiver is removed again in both
        // onDestroyView and onDestroy.
        JMessageClient.registerEventReceiver(this);
        if (isLogined()) {
            username = getUserInfo().getMobile();
            password = getUserInfo().getCid();
        } else {
            // A saved guest name is reused, so the same guest IM account is used on each launch.
            username = DataCacheUtil.getInstace(view.getContext()).getSPF().getString("JIM_YOUKE_USERNAME", "");
            password = "123456";
            if (username.equals("")) {
                // username is empty here, so the result is 10 random digits; prefixed, it becomes
                // 游客 followed by those digits, 12 characters in all.
                randomNuber();
                username = "游客" + username;
                DataCacheUtil.getInstace(view.getContext()).getSPF().edit().putString("JIM_YOUKE_USERNAME", username).apply();
            }
        }
    }

    /**
     * Appends 10 digits, each (int)(Math.random()*10), so each digit is 0 to 9.
     */
    private void randomNuber() {
        for (int i = 0; i < 10; i++)
            username = username + String.valueOf((int) (Math.random() * 10));
    }

    /**
     * A zero result goes back to JIMLogin, which then enters the room; any other result ends the
     * chain here.
     */
    private void JIMRegister() {
        JMessageClient.register(username, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String responseMessage) {
                if (code == 0) {
                    JIMLogin();
                }
            }

        });
    }

    /**
     * On success, a signed-in user's IM profile gets their display name and their avatar URL in
     * the address field. onEventMainThread reads that field back as the avatar. The room is then
     * entered for guests and signed-in users alike.
     */
    private void JIMLogin() {
        XLogUtil.logE("JIMLogin");
        JMessageClient.login(username, password, new BasicCallback() {
            @Override
            public void gotResult(int code, String responseMessage) {
                if (code == 0) {
                    if (isLogined()) {
                        isLoginSuccess = true;
                        mMyInfo = JMessageClient.getMyInfo();
                        mMyInfo.setNickname(getUserInfo().getDisplayName());
                        mMyInfo.setAddress(getUserInfo().getUserHeadUrl());
                        XLogUtil.logE("JIMLogin " + mMyInfo.getNickname());
                        JMessageClient.updateMyInfo(UserInfo.Field.all, mMyInfo, null);
                    }
                    enterChatRoom(chatRoomId);
                } else if (code == 801003) {
                    JIMRegister();
                }
            }

        });
    }

    private void setAdapter() {
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end fills the list from the bottom, so the newest messages sit just
        // above the input row.
        mLinearLayoutManager.setStackFromEnd(true);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        mLinearLayoutManager.setAutoMeasureEnabled(true);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        talk_room_list.setHasFixedSize(true);
        talk_room_list.setLayoutManager(mLinearLayoutManager);

        // 初始化adapter
        talkAdapter = new TalkAdapter();
        talk_room_list.setAdapter(talkAdapter);
    }

    private void initView() {
        talk_room_list.setNestedScrollingEnabled(false);
        neted_scr.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断滑动到底部的有效条件
                //v.getChildAt(0).getMeasuredHeight() 内容总高度，它的值是确定的
                //v.getMeasuredHeight() 可显示高度，即scrollView的高度
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    if (talkAdapter != null && talkAdapter.getItemCount() > 0) {
                        LogUtil.getLogger().e("NestedScrollView滑动到底部");
                        if (KeybordSUtils.isSoftInputShow(getActivity()))
                            KeybordSUtils.closeKeybord(et_input, getActivity());
                        // Posted so the scroll runs after the list's pending layout pass.
                        talk_room_list.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.getLogger().e("NoConflictRecyclerView滑动到底部");
                                talk_room_list.smoothScrollToPosition(talkAdapter.getItemCount() - 1);
                            }
                        });
                    }

                }
            }
        });

        tv_sen_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the whole handler, so every
                // branch falls through to the exit call.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (isLogined()) {
                    // 发送消息
                    final String edText = et_input.getText().toString().trim();
                    // Input is trimmed first, so text made only of spaces counts as empty.
                    if (StringUtils.isEmpty(edText)) {
                        ToastUtil.getInstace(getContext()).show("请输入发送内容");
                    } else if (chatRoomId != null && chatRoomId != -1) {
                        // Reuses the local conversation for the room if one exists, otherwise
                        // creates it before building the message.
                        Conversation conversation = JMessageClient.getChatRoomConversation(chatRoomId);
                        if (conversation == null) {
                            conversation = Conversation.createChatRoomConversation(chatRoomId);
                        }
                        Message message = conversation.createSendTextMessage(edText);
                        // The sent text is added to the list, with the user's avatar and name,
                        // only when the send callback reports status 0; the input is then cleared
                        // and the keyboard hidden.
                        message.setOnSendCompleteCallback(new BasicCallback() {
                            @Override
                            public void gotResult(int status, String desc) {
                                if (status == 0) {
                                    chatInfo = new ChatInfo();
                                    chatInfo.setUrlHead(getUserInfo().getUserHeadUrl());
                                    chatInfo.setUserName(getUserInfo().getDisplayName());
                                    chatInfo.setContent(edText);
                                    chatInfoLists.add(chatInfo);
                                    talkAdapter.notifyDataSetChanged();
                                    neted_scr.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.getLogger().e("自动滚动到底部");
                                            neted_scr.fullScroll(View.FOCUS_DOWN);
                                        }
                                    });
                                    et_input.setText("");

                                    Utils.hideSoftinputyer(et_input);
                                    toast("发送成功");
                                } else {
                                    toast("发送失败：" + desc);
                                }
                            }
                        });
                        JMessageClient.sendMessage(message);
                    } else {
                        // Without a room id the send button is disabled instead of sending.
                        tv_sen_message.setEnabled(false);
                        XLogUtil.logE("chatRoomId 为null");
                    }
                } else {
                    // Marks the return trip, so onResume after login switches the IM session to
                    // the account credentials.
                    isFristIn = false;
                    Intent it = new Intent(getContext(), LoginActivity.class);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Runs only while attached to an activity. A successful response carries the room id as a
     * string model, and Long.parseLong expects a plain number.
     */
    public void queryChatRoom(String mMatchId) {
        XLogUtil.logE("queryChatRoom matchId:" + mMatchId);
        if (getActivity() != null) {
            ClosebleUnifyResponse queryChatRoom = new ClosebleUnifyResponse(getContext()) {
                @Override
                protected void onRequestNext(ParserResponse response) {
                    if (response.isSuccessful()) {
                        chatInfoLists.clear();
                        if (!TextUtils.isEmpty(response.getModel())) {
                            chatRoomId = Long.parseLong(response.getModel());
                            JIMLogin();// 登陆极光
                            XLogUtil.logE("chatRoomId:" + String.valueOf(chatRoomId));

                        } else {
                            XLogUtil.logE("queryChatRoom getModel 为空");
                        }
                        // Runs even when the model is empty; chatRoomId then keeps its earlier
                        // value, -1 on the first load, and the UI shows the closed state.
                        setChatRoomUI();
                    }
                }

            };

            request(queryChatRoom, getRequestApi().queryChatRoom(mMatchId));
        }
    }


    /**
     * 设置聊天室ui
     */
    private void setChatRoomUI() {
        // View changes are posted with runOnUiThread, whatever thread the response callback runs
        // on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_send.setVisibility(View.VISIBLE);
                if (chatRoomId == -1) {
                    et_input.setHint("该比赛聊天室已经关闭");
                    et_input.setEnabled(false);
                    tv_sen_message.setVisibility(View.GONE);
                    tvChatroomTip.setText("【直播君】欢迎进入直播间，可惜本场比赛直播间已经关闭！");
                } else {
                    tvChatroomTip.setText("【直播君】欢迎进入直播间，跟大家打个招呼吧！");
                    if (isLogined()) {
                        et_input.setHint("跟大家说点儿什么吧");
                        et_input.setEnabled(true);
                        tv_sen_message.setVisibility(View.VISIBLE);
                    } else {
                        et_input.setHint("登录后可参与聊天");
                        et_input.setEnabled(false);
                        tv_sen_message.setText("登录");
                        tv_sen_message.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // The room is left only when an id was obtained.
        JMessageClient.unRegisterEventReceiver(this);
        if (chatRoomId != null && chatRoomId != -1) {
            leaveChatRoom(chatRoomId);
        }
        super.onDestroy();
    }

    /**
     * 离开我的聊天室
     */
    private void leaveChatRoom(Long roomId) {
        ChatRoomManager.leaveChatRoom(roomId, new BasicCallback() {
            @Override
            public void gotResult(int status, String desc) {
                Log.e("leaveChatRoom", status + desc);
            }
        });
    }

    /**
     * 进入　聊天室
     */
    private void enterChatRoom(final Long roomId) {
        // A 851003 result leads to leaving the room and entering again. This repeats until enter
        // returns any other status or the leave fails. The retry uses the chatRoomId field rather
        // than roomId.
        ChatRoomManager.enterChatRoom(roomId, new RequestCallback<Conversation>() {
            @Override
            public void gotResult(int status, String desc, Conversation conversation) {
                String con = conversation != null ? conversation.toString() : null;
                Log.e("enterChatRoom", String.valueOf(roomId) + "  " + status + desc + con);
                if (status == 851003) {
                    ChatRoomManager.leaveChatRoom(chatRoomId, new BasicCallback() {
                        @Override
                        public void gotResult(int leaveStatus, String leaveDesc) {
                            Log.e("leaveChatRoom", leaveStatus + leaveDesc);
                            if (leaveStatus == 0) {
                                enterChatRoom(chatRoomId);
                            }
                        }
                    });
                }

            }
        });
    }

    private void toast(String content) {
        // Empty or null text shows no toast.
        if (!TextUtils.isEmpty(content))
            ToastUtil.getInstace(view.getContext()).show(content);
    }

    /**
     * For each message, the avatar comes from the sender's address field, falling back to the
     * target name. The text is read from the content JSON's text key. The name is the nickname,
     * falling back to the user name. A JSON error skips only that message, and the adapter is
     * refreshed once after the loop.
     */
    public void onEventMainThread(ChatRoomMessageEvent event) {
        List<Message> msgs = event.getMessages();
        for (Message msg : msgs) {
            try {
                chatInfo = new ChatInfo();
                String url = msg.getFromUser().getAddress();
                if (url.equals("")) {
                    url = msg.getTargetName();
                }
                org.json.JSONObject json = NBSJSONObjectInstrumentation.init(msg.getContent().toJson());
                String content = json.getString("text");
                String name = msg.getFromUser().getNickname();
                if (name.equals("")) {
                    name = msg.getFromUser().getUserName();
                }

                chatInfo.setUrlHead(url);
                chatInfo.setUserName(name);
                chatInfo.setContent(content);
                chatInfoLists.add(chatInfo);
                //滑动到底部
                neted_scr.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.getLogger().e("自动滚动到底部");
                        neted_scr.fullScroll(View.FOCUS_DOWN);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        talkAdapter.notifyDataSetChanged();
    }

    /**
     * Each row inflates the same left-aligned layout, whether the message was sent or received.
     */
    class TalkAdapter extends RecyclerView.Adapter<TalkAdapter.TalkHolder> {
        private final int TYPE_SEND_TXT = 0;
        private final int TYPE_RECEIVE_TXT = 1;

        @Override
        public TalkHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(getContext()).inflate(R.layout.item_new_talk_room_left, parent, false);

            return new TalkHolder(v);
        }

        @Override
        public void onBindViewHolder(TalkHolder holder, int position) {

            // Positions map one to one onto chatInfoLists, whose size getItemCount reports.
            ChatInfo chat = NewChatRoomFragment.this.chatInfoLists.get(position);
            LogUtil.getLogger().e("TalkAdapter：" + chatInfoLists.size());
            // Avatars are cropped to a circle, with the default head image shown while loading and
            // on error.
            GlideCircleImage circle = new GlideCircleImage(getContext());
            Glide.with(getContext())
                    .load(chat.getUrlHead())
                    .transform(circle)
                    .placeholder(R.mipmap.ic_default_head)
                    .error(R.mipmap.ic_default_head)
                    .crossFade()
                    .into(holder.iv_head);
            // The name is followed by a full-width colon, in the form name：content.
            holder.tv_name.setText(chat.getUserName() + "：");

            holder.tv_content.setText(chat.getContent());

        }

        @Override
        public int getItemCount() {
            return chatInfoLists.size();
        }

        class TalkHolder extends RecyclerView.ViewHolder {
            private ImageView iv_head;
            private TextView tv_name, tv_content;

            public TalkHolder(View itemView) {
                super(itemView);
                iv_head = itemView.findViewById(R.id.iv_head);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_content = itemView.findViewById(R.id.tv_content);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here as well as in onDestroy stops events from reaching a fragment whose
        // views are gone.
        JMessageClient.unRegisterEventReceiver(this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once after returning from the login screen opened by a tap on send.
        if (!isFristIn) {
            isFristIn = true;
            if (isLogined()) {
                username = getUserInfo().getMobile();
                password = getUserInfo().getCid();
            }
            if (isLogined() && chatRoomId != -1) {
                Log.e("xxx", "xxxx");
                // Logging out first makes JIMLogin sign in again as the account user instead of
                // the guest session.
                JMessageClient.logout();
                JIMLogin();
                et_input.setEnabled(true);
                et_input.setHint("跟大家说点儿什么吧");
                tv_sen_message.setText("发送");
                tv_sen_message.setVisibility(View.VISIBLE);
                tvChatroomTip.setText("【直播君】欢迎进入直播间，跟大家打个招呼吧！");

            }
            // When no room is known, the server is asked again for the current match.
            if (chatRoomId == -1) {
                queryChatRoom(matchId);
            }
        }
    }
}
