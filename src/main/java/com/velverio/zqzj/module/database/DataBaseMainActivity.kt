/*
 * Shows the database home screen. It fetches the list of all leagues once, then shows seven tabs:
 * a hot page and one page per region, each region page built from that same list. The tabs are
 * created only when the request ends, on success or error, so a tab tapped before that does
 * nothing because fragmentControl is still null.
 */
package com.velverio.zqzj.module.database

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.RadioGroup
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.database.mainfragments.AfricaFragment
import com.velverio.zqzj.module.database.mainfragments.AmericaFragment
import com.velverio.zqzj.module.database.mainfragments.AsiaFragment
import com.velverio.zqzj.module.database.mainfragments.EuropeFragment
import com.velverio.zqzj.module.database.mainfragments.HotFragment
import com.velverio.zqzj.module.database.mainfragments.InternationFragment
import com.velverio.zqzj.module.database.mainfragments.OceaniaFragment
import com.velverio.zqzj.module.database.models.ListBean
import com.velverio.zqzj.module.database.models.MyModel
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.util.FragmentControl

/**
 * 资料库首页: hot leagues and the leagues and cups of each region, from one list of all leagues.
 */
class DataBaseMainActivity : BaseActivity() {

    private val tabs = intArrayOf(R.id.rb_database_hot, R.id.rb_database_internation, R.id.rb_database_europe,
            R.id.rb_database_asia, R.id.rb_database_america, R.id.rb_database_africa, R.id.rb_database_oceania)

    var fragmentControl: FragmentControl? = null
    /**
     * Empty until the request succeeds; pages made after a failure get this empty list.
     */
    private var leagues: List<MyModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_database_main)
        findViewById<TextView>(R.id.tv_database_back).setOnClickListener { finish() }
        // The tag is the checked button's index in tabs, which is what the when in showTabs
        // matches: the third button (index 2) gives tag "2".
        findViewById<RadioGroup>(R.id.rdg_database_tabs).setOnCheckedChangeListener { _, checkedId ->
            fragmentControl?.change(tabs.indexOf(checkedId).toString())
        }
        loadLeagues()
    }

    private fun loadLeagues() {
        request(object : ClosebleUnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    // A failed answer leaves the list empty but still builds the tabs.
                    leagues = Gson().fromJson(response.model, object : TypeToken<ArrayList<MyModel>>() {}.type)
                }
                showTabs()
            }

            override fun onRequestError(e: Throwable) {
                // The base handler still runs for the error, then the tabs are built so the hot
                // page can be shown.
                super.onRequestError(e)
                showTabs()
            }
        }.defultStyle(), requestApi.queryDataBase())
    }

    /**
     * The region pages are made from the list of leagues, so the tabs start once it has come (or
     * failed: then the hot page still works and the regions are empty).
     */
    private fun showTabs() {
        fragmentControl = object : FragmentControl(this@DataBaseMainActivity, R.id.fl_database_container) {
            // The first ListBean argument is the tag minus two: tag "2" gets 0 and tag "6" gets 4;
            // the page for tag "1" gets a ListBean made without that index.
            override fun initFragment(tag: String): Fragment = when (tag) {
                "1" -> InternationFragment.newInstance(ListBean(leagues))
                "2" -> EuropeFragment.newInstance(ListBean(0, leagues))
                "3" -> AsiaFragment.newInstance(ListBean(1, leagues))
                "4" -> AmericaFragment.newInstance(ListBean(2, leagues))
                "5" -> AfricaFragment.newInstance(ListBean(3, leagues))
                "6" -> OceaniaFragment.newInstance(ListBean(4, leagues))
                else -> HotFragment.newInstance()
            }
        }
        val checked = findViewById<RadioGroup>(R.id.rdg_database_tabs).checkedRadioButtonId
        // indexOf gives -1 when no button is checked, and max turns that into tag "0", the hot
        // page.
        fragmentControl!!.change(Math.max(tabs.indexOf(checked), 0).toString())
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DataBaseMainActivity::class.java))
        }
    }
}
