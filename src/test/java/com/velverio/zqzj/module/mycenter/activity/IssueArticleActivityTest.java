/*
 * Opens the write-article screen as a logged-in user whose WebUserType the test chooses, then
 * publishes through the AccountServer stub and checks its expertarticles table. open rewrites the
 * accounts file with a single user, restarts the server and logs in. It then builds the screen
 * from the intent a plain activity starts. The expert test walks the form's checks in order: empty
 * title, then a reason that is too short, then a valid article in the rb_other category. The
 * ordinary-user test fills a valid form and expects the server's refusal, with nothing stored.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.user.AccountServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * 写文章 as the user centre opens it: the form's checks, an expert's article published, an
 * ordinary user refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueArticleActivityTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    /**
     * Builds 110 copies of 球 by replacing the NUL chars of a fresh array, just over the
     * 100-character minimum the form asks for.
     */
    private static final String TEXT = new String(new char[110]).replace('\0', '球');

    private IssueArticleActivity open(int webUserType) throws Exception {
        accounts.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"x\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"WebUserType\":" + webUserType + "}]");
        // restart comes after write so that the server reads the new account file; login then uses
        // the fixed token.
        accounts.restart();
        accounts.login(AccountServer.TOKEN);
        Activity centre = Robolectric.setupActivity(Activity.class);
        centre.startActivity(new Intent(centre, IssueArticleActivity.class));
        return Robolectric.buildActivity(IssueArticleActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    @Test
    public void expertPublishesAnArticle() throws Exception {
        IssueArticleActivity screen = open(1);
        screen.findViewById(R.id.tv_publish).performClick();
        // With both fields empty, only the title message is expected, so the title check runs
        // first.
        waitForToast("请起一个响亮的标题");
        type(screen.getWindow().getDecorView(), R.id.et_title, "周末英超前瞻");
        type(screen.getWindow().getDecorView(), R.id.et_recommend_reason, "太短");
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("请输入不少于100字的内容");
        type(screen.getWindow().getDecorView(), R.id.et_recommend_reason, TEXT);
        screen.findViewById(R.id.rb_other).performClick();
        // rb_other selects the category that the server stores as "20".
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("发布成功");
        // The screen closes after the success toast, so the test waits for it instead of asserting
        // at once.
        waitFor("the screen to close", screen::isFinishing);
        JsonObject article = accounts.server.table("expertarticles").getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("周末英超前瞻", article.get("Title").getAsString());
        assertEquals("20", article.get("Category").getAsString());
        assertEquals("u1001", article.get("UserCid").getAsString());
    }

    @Test
    public void ordinaryUserIsRefused() throws Exception {
        // WebUserType 0 makes the same valid form fail at the server, which answers with the
        // expert-only message.
        IssueArticleActivity screen = open(0);
        type(screen.getWindow().getDecorView(), R.id.et_title, "周末英超前瞻");
        type(screen.getWindow().getDecorView(), R.id.et_recommend_reason, TEXT);
        screen.findViewById(R.id.tv_publish).performClick();
        waitForToast("只有专家才能发布文章");
        assertFalse(screen.isFinishing());
        assertEquals(0, accounts.server.table("expertarticles").getAsJsonArray().size());
    }
}
