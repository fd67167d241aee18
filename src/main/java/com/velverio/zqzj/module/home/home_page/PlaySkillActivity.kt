/*
 * Lists play-skill articles under a SpringView: its header asks for page 1 and its footer asks for
 * the page after pageIndex. query sends selectPlaySkill(page). Page 1 replaces the adapter's list
 * and later pages are appended; pageIndex moves only when a page is accepted. Both the completed
 * and the error callbacks stop both indicators, since the request may have come from either one.
 */
package com.velverio.zqzj.module.home.home_page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.widget.Toast

import com.lfp.widget.springview.SpringView
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.UnifyResponse
import com.velverio.zqzj.util.MyJsonUtil
import com.velverio.zqzj.util.MyTextUtil
import com.velverio.zqzj.view.lfp.SpringView.SimpleBottom
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader

/**
 * 玩法技巧: the play-skill articles page by page (pages from 1); a row opens the article.
 */
class PlaySkillActivity : BaseActivity() {

    /**
     * Created on first use, when onCreate attaches it to the list.
     */
    private val adapter by lazy { HomepageAdapter(this) }
    /** Last page that arrived with rows. */
    private var pageIndex = 1

    /**
     * Pulling down reloads from page 1; success sets pageIndex back to 1.
     */
    private val refresh = object : SimpleHeader() {
        override fun onRefresh() {
            query(1)
        }
    }

    /**
     * For example, after pages 1 and 2 have arrived, pageIndex is 2 and this asks for 3. An empty
     * page 3 leaves pageIndex at 2, so the next pull asks for 3 again.
     */
    private val load = object : SimpleBottom() {
        override fun onLoading() {
            query(pageIndex + 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_skill)
        findViewById<android.view.View>(R.id.btn_Left).setOnClickListener { finish() }
        findViewById<RecyclerView>(R.id.view_ListView).adapter = adapter
        findViewById<SpringView>(R.id.view_SpringView).setSpringChild(refresh, load)
        refresh.start()
    }

    private fun query(page: Int) {
        request(object : UnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                // A failed request shows the message and leaves the list and pageIndex as they
                // were.
                if (!response.isSuccessful) {
                    Toast.makeText(this@PlaySkillActivity, MyTextUtil.handleNull(response.msg), Toast.LENGTH_SHORT).show()
                    return
                }
                // Reads the "ArticleQueryList" array of the model as HotInfoBean; the result may
                // be null, which the branches below handle.
                val list = MyJsonUtil.parseSingleBeanList(response.model, "ArticleQueryList", HotInfoBean::class.java)
                if (page == 1) {
                    // Page 1 replaces the list even when it is empty, which clears earlier rows.
                    adapter.setList(list ?: ArrayList())
                } else if (list.isNullOrEmpty()) {
                    Toast.makeText(this@PlaySkillActivity, "没有更多数据了", Toast.LENGTH_SHORT).show()
                    return
                } else {
                    adapter.addList(list)
                }
                // Reached only when the page was accepted; an empty later page has already
                // returned above.
                pageIndex = page
            }

            // Stops both indicators, because this request may have started from the header or from
            // the footer.
            override fun onRequestCompleted() {
                super.onRequestCompleted()
                refresh.finishRefresh()
                load.finishLoading()
            }

            // The error path does not reach onRequestCompleted's override here, so it stops both
            // indicators itself.
            override fun onRequestError(e: Throwable) {
                super.onRequestError(e)
                refresh.finishRefresh()
                load.finishLoading()
            }
        }, requestApi.selectPlaySkill(page))
    }

    companion object {
        /**
         * A null context throws here.
         */
        fun start(context: Context?) {
            context!!.startActivity(intent(context, PlaySkillActivity::class.java))
        }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed only when the context is not an Activity.
         */
        private fun intent(context: Context, cls: Class<*>): Intent {
            val intent = Intent(context, cls)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            return intent
        }
    }
}
