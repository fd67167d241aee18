// Stand-in for the JMessage SDK's message: a text sent by a user into a chat room conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.api.BasicCallback;

public class Message {

    // Status given to the send callback when nobody was logged in as the message was made.
    private static final int NOT_LOGGED_IN = 1;

    private final Conversation conversation;
    private final UserInfo fromUser;
    private final TextContent content;
    private BasicCallback onSendComplete;

    Message(Conversation conversation, UserInfo fromUser, TextContent content) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.content = content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getTargetName() {
        return conversation.getTitle();
    }

    public TextContent getContent() {
        return content;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    // Called by JMessageClient.sendMessage: the message joins its room's history in memory.
    public void send() {
        int status = 0;
        String desc = "";
        if (fromUser == null) {
            status = NOT_LOGGED_IN;
            desc = "not logged in";
        } else {
            conversation.add(this);
        }
        if (onSendComplete != null) {
            onSendComplete.gotResult(status, desc);
        }
    }
}
