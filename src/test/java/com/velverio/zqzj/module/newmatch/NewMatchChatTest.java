/*
 * Drives the chat tab of a match's detail screen under Robolectric. A signed-in user opens the
 * first live row's detail, switches to the tab group's fifth child, and types into the input
 * before pressing the send view. login() stores a token and a user whose DisplayName must prefix
 * each sent message, and logout() clears both after every test. The tests check the toast for an
 * empty send, how a sent message is shown and that the input is then cleared, and that a message
 * shows exactly once both to its sender and in a room opened later.
 */
package com.velverio.zqzj.module.newmatch;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.velverio.zqzj.R;
import com.velverio.zqzj.app.bean.UserInfo;
import com.velverio.zqzj.module.newmatch.activity.NewMatchDetailsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewMatchChatTest extends NewMatchScreens {

    private static void login() {
        Context app = RuntimeEnvironment.getApplication();
        com.velverio.zqzj.util.TokenUtil.getInstace(app).setToken("tok-u1001");
        com.velverio.zqzj.framework.util.LoginManagerUtil.getInstance(app).setUserInfo(new com.google.gson.Gson().fromJson(
                "{\"Cid\":\"u1001\",\"Mobile\":\"13800000001\",\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\"}", UserInfo.class));
    }

    /**
     * Runs after every test, including one that never logged in, so the token and user held by
     * these singletons never carry into the next test.
     */
    @After
    public void logout() {
        Context app = RuntimeEnvironment.getApplication();
        com.velverio.zqzj.util.TokenUtil.getInstace(app).setToken(null);
        com.velverio.zqzj.framework.util.LoginManagerUtil.getInstance(app).setUserInfo(null);
    }

    /** The 聊天 tab of the detail of the first live match, opened from its row. */
    private NewMatchDetailsActivity chat(Fragment tab) {
        // Index 0 on page 1 is the first row of the live page; follow then returns the detail
        // activity the host started.
        row(page(tab, 1), 0).performClick();
        NewMatchDetailsActivity detail = follow(host, NewMatchDetailsActivity.class);
        ((RadioGroup) detail.findViewById(R.id.rg_Tab)).getChildAt(4).performClick();
        // Settled and laid out before returning, so callers can read the chat tab's views and list
        // children straight away.
        settle();
        layout(detail);
        return detail;
    }

    private void send(NewMatchDetailsActivity detail, String words) {
        ((EditText) detail.findViewById(R.id.et_input)).setText(words);
        // Sent through the button click, the same path a user takes; settle and layout follow so
        // the list's new children can be read.
        detail.findViewById(R.id.tv_sen_message).performClick();
        settle();
        layout(detail);
    }

    @Test
    public void chatSendsAMessageAndRefusesAnEmptyOne() {
        login();
        NewMatchDetailsActivity detail = chat(matchTab());
        assertTrue(texts(detail.findViewById(R.id.neted_scr)).contains("【直播君】欢迎进入直播间，跟大家打个招呼吧！"));

        // Sending before anything is typed must raise this toast.
        detail.findViewById(R.id.tv_sen_message).performClick();
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast());

        // The message must show as two separate texts: the sender's display name with its colon,
        // then the words.
        send(detail, "阿森纳加油");
        assertTrue(texts(detail.findViewById(R.id.talk_room_list)).toString(),
                texts(detail.findViewById(R.id.talk_room_list)).containsAll(Arrays.asList("绿茵老张：", "阿森纳加油")));
        assertEquals("", ((EditText) detail.findViewById(R.id.et_input)).getText().toString());
    }

    @Test
    public void aMessageShowsOnceToTheSenderAndToARoomOpenedAfter() {
        login();
        Fragment tab = matchTab();
        NewMatchDetailsActivity sender = chat(tab);
        send(sender, "两队都加油");
        // A second detail of the same match, opened from the same tab after the send.
        NewMatchDetailsActivity later = chat(tab);
        // The sender is laid out again so its list reflects anything that arrived while the second
        // screen opened.
        layout(sender);
        // Exactly one copy in each list, so neither a duplicate entry nor a missing one passes.
        assertEquals(1, Collections.frequency(texts(sender.findViewById(R.id.talk_room_list)), "两队都加油"));
        assertEquals(1, Collections.frequency(texts(later.findViewById(R.id.talk_room_list)), "两队都加油"));
    }
}
