/*
 * Tests the screened-users list and ScreenUserDialog against the screenusers table served by
 * AccountServer, with each test logged in first by the @Before method. The list's RecyclerView
 * binds rows only once it is measured and laid out. The helpers therefore lay it out 720 by 8000
 * pixels, and waitFor polls that layout until the expected name appears or is gone. Each change is
 * checked by counting the rows in the screenusers table after the success toast.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.mycenter.dialog.ScreenUserDialog;
import com.velverio.zqzj.module.mycenter.model.IndexInfo;
import com.velverio.zqzj.module.user.AccountServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screened users as the user centre opens them, unblocking from the list, the block toggle a
 * user's page offers (ScreenUserDialog), the list's paging and a refused login.
 */
@RunWith(RobolectricTestRunner.class)
public class ShieldingPeopleActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    private ShieldingPeopleActivity activity;
    private RecyclerView list;

    /**
     * Runs before every test; the expired-login test replaces this login by logging in again with
     * another token.
     */
    @Before
    public void loggedIn() {
        accounts.login(AccountServer.TOKEN);
    }

    private void open() throws Exception {
        Activity caller = Robolectric.setupActivity(Activity.class);
        ShieldingPeopleActivity.start(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        activity = Robolectric.buildActivity(ShieldingPeopleActivity.class, intent).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.rv_list);
    }

    private void layout() {
        // The exact height of 8000 px gives room for every row the paging test reads, up to
        // position 11, so each one gets a view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
    }

    private String name(int position) {
        layout();
        // Throws if no holder exists at the position; nameOrNull is the form that tolerates a
        // missing row.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_nickname)).getText().toString();
    }

    private int screened() {
        return accounts.server.table("screenusers").getAsJsonArray().size();
    }

    @Test
    public void screenedUserIsListedThenUnblocked() throws Exception {
        open();
        // layoutAndTrue comes first in the && chain, so every poll lays out the list before
        // reading position 0.
        waitFor("the list", () -> layoutAndTrue() && "看球阿强".equals(nameOrNull(0)));

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unblock).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog names the user being unblocked in its content text.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_content)).getText().toString().startsWith("你将解除对看球阿强的屏蔽"));
        dialog.findViewById(R.id.tv_comfirm).performClick();
        waitForToast("解除屏蔽该用户成功！");
        assertEquals(0, screened());
        waitFor("the empty list", () -> layoutAndTrue() && nameOrNull(0) == null);
    }

    /**
     * Always returns true; it exists only to run layout inside a boolean condition.
     */
    private boolean layoutAndTrue() {
        layout();
        return true;
    }

    private String nameOrNull(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        View name = holder == null ? null : holder.itemView.findViewById(R.id.tv_nickname);
        return name == null ? null : ((TextView) name).getText().toString();
    }

    @Test
    public void blockToggleOnAUsersPageFlipsWithTheServer() throws Exception {
        open();
        // The IndexInfo is built with IsScreened true, so the dialog opens with the unblock title.
        IndexInfo user = new Gson().fromJson("{\"Cid\":\"u1003\",\"DisplayName\":\"看球阿强\",\"IsScreened\":true}", IndexInfo.class);
        final List<Boolean> heard = new ArrayList<>();
        ScreenUserDialog dialog = new ScreenUserDialog(activity, user);
        dialog.setConfirmOnclickListener(heard::add);
        dialog.show();
        assertEquals("解除屏蔽", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_comfirm).performClick();
        waitForToast("解除屏蔽成功！");
        assertEquals(0, screened());

        // The second dialog is built from the same IndexInfo and opens with the block title, so
        // the first confirm changed what the dialog reads for this user.
        dialog = new ScreenUserDialog(activity, user);
        dialog.setConfirmOnclickListener(heard::add);
        dialog.show();
        assertEquals("屏蔽此人", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_comfirm).performClick();
        waitForToast("屏蔽该用户成功！");
        assertEquals(1, screened());
        // The listener hears the new screened state after each confirm: false after unblocking,
        // then true after blocking again.
        assertEquals(2, heard.size());
        assertFalse(heard.get(0));
        assertTrue(heard.get(1));
    }

    @Test
    public void expiredLoginSendsTheUserToLogin() throws Exception {
        accounts.login("tok-old");
        open();
        AccountServer.sentToLogin(activity);
    }

    @Test
    public void listComesInPagesOfTen() throws Exception {
        // The accounts file holds the logged-in user plus twelve users s1 to s12, and all twelve
        // are screened for u1001 with time stamps rising with i; restart makes the server load
        // both files.
        StringBuilder users = new StringBuilder("[{\"Cid\":\"u1001\",\"Mobile\":\"13800000001\",\"Pwd\":\"zqzj1234\",\"DisplayName\":\"绿茵老张\"}");
        StringBuilder rows = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            users.append(",{\"Cid\":\"s").append(i).append("\",\"DisplayName\":\"球友").append(i).append("\",\"UserHeadUrl\":\"\",\"WebUserType\":0}");
            rows.append(i > 1 ? "," : "").append("{\"UserCid\":\"u1001\",\"Cid\":\"s").append(i).append("\",\"TimeStamp\":").append(1765000000000L + i).append("}");
        }
        accounts.write("accounts.json", users.append("]").toString());
        accounts.write("screenusers.json", rows.append("]").toString());
        accounts.restart();
        open();
        // Rows come newest first, so position p shows user 12 − p: s12 at 0, s1 at 11, s3 at 9,
        // and nothing at 12. Position 11 appears only after a second page beyond the first ten is
        // loaded.
        waitFor("the first page", () -> layoutAndTrue() && "球友12".equals(nameOrNull(0)));
        waitFor("the second page", () -> layoutAndTrue() && "球友1".equals(nameOrNull(11)));
        assertEquals("球友3", name(9));
        assertEquals(null, nameOrNull(12));
    }
}
