// Stand-in for the JMessage SDK's chat room conversation. There is no IM server: each room keeps
// the messages sent into it in memory, for this process only.
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {

    private static final Map<Long, Conversation> CHAT_ROOMS = new HashMap<>();

    private final long roomId;
    private final List<Message> messages = new ArrayList<>();

    private Conversation(long roomId) {
        this.roomId = roomId;
    }

    public static synchronized Conversation createChatRoomConversation(long roomId) {
        Conversation conversation = CHAT_ROOMS.get(roomId);
        if (conversation == null) {
            conversation = new Conversation(roomId);
            CHAT_ROOMS.put(roomId, conversation);
        }
        return conversation;
    }

    // The room's conversation if this process has made it, else null.
    public static synchronized Conversation find(long roomId) {
        return CHAT_ROOMS.get(roomId);
    }

    public String getTitle() {
        return String.valueOf(roomId);
    }

    public Message createSendTextMessage(String text) {
        return new Message(this, JMessageClient.getMyInfo(), new TextContent(text));
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    synchronized void add(Message message) {
        messages.add(message);
    }
}
