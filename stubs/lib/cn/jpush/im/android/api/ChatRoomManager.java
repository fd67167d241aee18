// Stand-in for the JMessage SDK's chat room entry and exit. There is no IM server: entering a room
// (logged in, not yet inside) answers its conversation, then hands the messages this process sent
// into the room to the event receivers as a ChatRoomMessageEvent.
package cn.jpush.im.android.api;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    // The app leaves and enters again on this code.
    static final int ALREADY_IN_ROOM = 851003;

    private static final Set<Long> sEntered = new HashSet<>();

    public static void enterChatRoom(long roomId, RequestCallback<Conversation> callback) {
        if (JMessageClient.getMyInfo() == null) {
            callback.gotResult(JMessageClient.NOT_LOGGED_IN, "not logged in", null);
            return;
        }
        synchronized (ChatRoomManager.class) {
            if (!sEntered.add(roomId)) {
                callback.gotResult(ALREADY_IN_ROOM, "already in the chat room", null);
                return;
            }
        }
        Conversation conversation = Conversation.createChatRoomConversation(roomId);
        callback.gotResult(0, "", conversation);
        List<Message> history = conversation.getAllMessage();
        if (!history.isEmpty()) {
            JMessageClient.postEvent(new ChatRoomMessageEvent(history));
        }
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        synchronized (ChatRoomManager.class) {
            sEntered.remove(roomId);
        }
        callback.gotResult(0, "");
    }
}
