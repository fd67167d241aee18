// Stand-in for the JMessage SDK's chat room entry and exit. There is no IM server: entering a room
// (logged in, not yet inside) answers its conversation, then hands the messages this process sent
// into the room, as a ChatRoomMessageEvent, to the event receivers that have not had the room's
// messages yet: each receiver gets each message once, and a sender shows its own as it sends it.
package cn.jpush.im.android.api;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.event.ChatRoomMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.api.BasicCallback;

public class ChatRoomManager {

    // The app leaves and enters again on this code.
    static final int ALREADY_IN_ROOM = 851003;

    private static final Set<Long> sEntered = new HashSet<>();
    // Per room, the receivers that have had its messages.
    private static final Map<Long, Set<Object>> sHanded = new HashMap<>();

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
        Set<Object> handed;
        synchronized (ChatRoomManager.class) {
            handed = sHanded.get(roomId);
            if (handed == null) {
                handed = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
                sHanded.put(roomId, handed);
            }
        }
        JMessageClient.postEvent(new ChatRoomMessageEvent(conversation.getAllMessage()), handed);
    }

    public static void leaveChatRoom(long roomId, BasicCallback callback) {
        synchronized (ChatRoomManager.class) {
            sEntered.remove(roomId);
        }
        callback.gotResult(0, "");
    }
}
