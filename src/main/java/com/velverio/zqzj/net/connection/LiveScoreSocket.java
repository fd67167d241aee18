package com.velverio.zqzj.net.connection;

import android.content.Intent;
import android.text.TextUtils;

import com.velverio.zqzj.framework.imp.activity.BaseActivity;
import com.velverio.zqzj.net.request.ParserResponse;
import com.velverio.zqzj.net.uitl.UnifyResponse;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * The server's live-score socket, kept open by a home screen (HomeActivity, NewHomeActivity) while
 * it lives: each message is handed to the screens as the broadcast "action_update_hot_match", its
 * JSON in the "data" extra.
 */
public class LiveScoreSocket {

    private WebSocket socket;

    /** Asks the server where its live-score socket is and connects to it. */
    public LiveScoreSocket(final BaseActivity home) {
        home.request(new UnifyResponse(home) {
            @Override
            protected void onRequestNext(ParserResponse response) {
                if (!response.isSuccessful() || TextUtils.isEmpty(response.getModel()) || home.isDestroyed()) {
                    return;
                }
                socket = new OkHttpClient().newWebSocket(new Request.Builder().url(response.getModel()).build(),
                        new WebSocketListener() {
                            @Override
                            public void onMessage(WebSocket webSocket, String text) {
                                Intent intent = new Intent("action_update_hot_match");
                                intent.putExtra("data", text);
                                home.sendBroadcast(intent);
                            }
                        });
            }
        }, home.getRequestApi().queryWebSocketUrl(home.getCid()));
    }

    public void close() {
        if (socket != null) {
            socket.close(1000, null);
        }
    }
}
