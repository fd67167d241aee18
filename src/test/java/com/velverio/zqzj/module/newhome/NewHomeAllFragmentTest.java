/*
 * Hosts NewHomeAllFragment inside the new home's content container and checks its home page and
 * its hot page against the seeded data. The test waits until the match card pager holds both hot
 * matches, the article list has two rows and the featured topic is shown. Only then does it assert
 * on the cards, the topic and the banners, and afterwards it switches to the hot page.
 */
package com.velverio.zqzj.module.newhome;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velverio.zqzj.R;
import com.velverio.zqzj.module.newhome.fragment.NewHomeAllFragment;
import com.velverio.zqzj.module.user.AccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * NewHomeAllFragment (首页 / 关注 / 热点; nothing in the app hosts it yet, so the test puts it in the
 * new home's container): its home page with the hot matches as cards, and its hot news page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewHomeAllFragmentTest {

    @Rule
    public AccountServer server = new AccountServer();

    @Before
    public void setUp() throws Exception {
        NewHomeData.write(server);
    }

    @After
    public void tearDown() {
        NewHomeData.destroyAll();
    }

    @Test
    public void itsHomePageShowsTheServersHomeWithMatchCardsAndItsHotPageTheNews() throws Exception {
        NewHomeActivity home = NewHomeData.launch();
        NewHomeAllFragment all = NewHomeAllFragment.newInstance();
        // commitNow runs the transaction at once, so getView on the next line already returns the
        // fragment's view.
        home.getSupportFragmentManager().beginTransaction().add(R.id.fl_new_home_content, all).commitNow();
        View page = all.getView();
        ViewPager cards = page.findViewById(R.id.main_viewpager);
        RecyclerView articles = page.findViewById(R.id.rv_article);
        waitFor("the home page", () -> cards.getAdapter().getCount() == 2 && articles.getChildCount() == 2
                && page.findViewById(R.id.ly_topic_recommend).getVisibility() == View.VISIBLE);

        // main_linear is expected to have two children, as many as there are hot matches.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.main_linear)).getChildCount());
        // The first card is hot match 7.
        assertEquals("主队7", ((TextView) cards.getChildAt(0).findViewById(R.id.homt_team_name)).getText().toString());
        assertEquals("阿森纳今年能拿冠军吗", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, ((ViewPager) ((ViewGroup) page.findViewById(R.id.bannerView)).getChildAt(0)).getAdapter().getCount());

        // Tapping hot_txt is expected to move vp_content to page 2 and load the hot news list.
        page.findViewById(R.id.hot_txt).performClick();
        RecyclerView news = page.findViewById(R.id.rv_hot_news);
        waitFor("the hot news", () -> news.getChildCount() == 2);
        assertEquals("文章101", ((TextView) news.getChildAt(0).findViewById(R.id.tv_Title)).getText().toString());
        assertEquals(2, ((ViewPager) page.findViewById(R.id.vp_content)).getCurrentItem());
    }
}
