// Stand-in for the JMessage SDK's client. There is no IM server: accounts live in memory for this
// process, login checks the password given at register, and events go to the registered
// receivers' public onEventMainThread(event) method on the main thread (a room's messages once to
// each, see ChatRoomManager).
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    // The app reads 0 and USER_NOT_EXIST; the other codes are this stand-in's own.
    static final int USER_NOT_EXIST = 801003;
    static final int WRONG_PASSWORD = 1;
    static final int USER_EXISTS = 2;
    static final int NOT_LOGGED_IN = 3;

    private static final Map<String, UserInfo> sUsers = new HashMap<>();
    private static final Map<String, String> sPasswords = new HashMap<>();
    private static final List<Object> sReceivers = new ArrayList<>();
    private static UserInfo sMyInfo;

    public static synchronized void register(String userName, String password, BasicCallback callback) {
        if (sUsers.containsKey(userName)) {
            callback.gotResult(USER_EXISTS, "user exists");
            return;
        }
        // User ids here are 1, 2, 3 and so on, in register order, rather than ids given by a
        // server.
        sUsers.put(userName, new UserInfo(sUsers.size() + 1, userName));
        sPasswords.put(userName, password);
        // Callbacks here run at once, on the calling thread and inside the class lock, unlike
        // JMessage, which answers after a server round trip.
        callback.gotResult(0, "");
    }

    public static synchronized void login(String userName, String password, BasicCallback callback) {
        if (!sUsers.containsKey(userName)) {
            callback.gotResult(USER_NOT_EXIST, "user not exist");
            return;
        }
        if (!sPasswords.get(userName).equals(password)) {
            callback.gotResult(WRONG_PASSWORD, "wrong password");
            return;
        }
        sMyInfo = sUsers.get(userName);
        callback.gotResult(0, "");
    }

    public static synchronized void logout() {
        sMyInfo = null;
    }

    public static synchronized UserInfo getMyInfo() {
        return sMyInfo;
    }

    /**
     * The field argument is ignored in this stub, which copies only the nickname and address,
     * unlike JMessage, where field picks what is updated.
     */
    public static synchronized void updateMyInfo(UserInfo.Field field, UserInfo info, BasicCallback callback) {
        int status = 0;
        String desc = "";
        if (sMyInfo == null) {
            status = NOT_LOGGED_IN;
            desc = "not logged in";
        } else if (info != sMyInfo) {
            sMyInfo.setNickname(info.getNickname());
            sMyInfo.setAddress(info.getAddress());
        }
        if (callback != null) {
            callback.gotResult(status, desc);
        }
    }

    public static Conversation getChatRoomConversation(long roomId) {
        return Conversation.find(roomId);
    }

    public static void sendMessage(Message message) {
        message.send();
    }

    public static synchronized void registerEventReceiver(Object receiver) {
        if (!sReceivers.contains(receiver)) {
            sReceivers.add(receiver);
        }
    }

    public static synchronized void unRegisterEventReceiver(Object receiver) {
        sReceivers.remove(receiver);
    }

    // Hands the event to the receivers not yet in handed, who join it.
    static void postEvent(final Object event, final Set<Object> handed) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    postEvent(event, handed);
                }
            });
            return;
        }
        List<Object> receivers;
        synchronized (JMessageClient.class) {
            receivers = new ArrayList<>(sReceivers);
        }
        for (Object receiver : receivers) {
            if (!handed.add(receiver)) {
                continue;
            }
            try {
                Method method = receiver.getClass().getMethod("onEventMainThread", event.getClass());
                method.invoke(receiver, event);
            } catch (NoSuchMethodException e) {
                // this receiver takes no events of this kind
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
