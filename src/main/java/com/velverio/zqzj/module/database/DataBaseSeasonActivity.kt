/*
 * Base of the league and cup screens. onCreate reads the chosen league's id and name from spf,
 * wires the back button, tabs and season label, then loads all leagues to find this league's
 * seasons. Whatever that request returns, chooseSeason stores the first season or "" and calls the
 * subclass's onSeasonChosen, which builds or refreshes the tabs. Later the picker calls
 * chooseSeason again, but only for a season other than the stored one. layoutId and tabIds are
 * read in onCreate, so subclasses must have them ready by then.
 */
package com.velverio.zqzj.module.database

import android.content.SharedPreferences
import android.os.Bundle
import android.widget.AdapterView
import android.widget.RadioGroup
import android.widget.TextView

import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ScreenUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.activity.BaseActivity
import com.velverio.zqzj.module.database.models.MyModel
import com.velverio.zqzj.net.request.ParserResponse
import com.velverio.zqzj.net.uitl.ClosebleUnifyResponse
import com.velverio.zqzj.view.xqview.MySpinnerWindow

/**
 * What the league and the cup screen share: the title from the chosen league, its seasons (from
 * the list of all leagues, newest first) and the season picker. The chosen season is kept in spf
 * `databaseMatchSeason`, which every tab reads.
 */
abstract class DataBaseSeasonActivity : BaseActivity() {

    protected lateinit var spf: SharedPreferences
    protected var leagueId = ""
    protected var seasons: List<String> = ArrayList()
    private var seasonWindow: MySpinnerWindow<String>? = null

    protected abstract val layoutId: Int
    protected abstract val tabIds: IntArray

    /** The season is stored; load what depends on it and start or refresh the tabs. */
    protected abstract fun onSeasonChosen(season: String)

    protected abstract fun onTabChecked(tag: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        spf = DataCacheUtil.getInstace(this).spf
        // An empty id matches no league, so seasons stay empty and the first chooseSeason gets "".
        leagueId = spf.getString("databaseLeagueId", "")!!
        findViewById<TextView>(R.id.tv_database_title).text = spf.getString("databaseLeagueName", "")
        findViewById<TextView>(R.id.tv_database_back).setOnClickListener { finish() }
        findViewById<RadioGroup>(R.id.rdg_database_tabs).setOnCheckedChangeListener { _, checkedId ->
            onTabChecked(tabIds.indexOf(checkedId).toString())
        }
        findViewById<TextView>(R.id.tv_database_season).setOnClickListener { showSeasons() }
        loadSeasons()
    }

    /**
     * Index of the checked tab as a string tag; -1, when nothing in tabIds is checked, becomes
     * "0", the first tab.
     */
    protected fun checkedTab(): String =
            Math.max(tabIds.indexOf(findViewById<RadioGroup>(R.id.rdg_database_tabs).checkedRadioButtonId), 0).toString()

    private fun loadSeasons() {
        request(object : ClosebleUnifyResponse(this) {
            override fun onRequestNext(response: ParserResponse) {
                if (response.isSuccessful) {
                    val leagues: List<MyModel> = Gson().fromJson(response.model, object : TypeToken<ArrayList<MyModel>>() {}.type)
                    // matchSeasons is one comma-separated string: " 2019, 2018 ," gives [2019,
                    // 2018], with blanks dropped; a league that is not found or has no seasons
                    // gives an empty list.
                    seasons = leagues.firstOrNull { it.leagueId == leagueId }?.matchSeasons
                            ?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: ArrayList()
                }
                // With no season known the server answers with the league's latest one.
                chooseSeason(seasons.firstOrNull() ?: "")
            }
        }.defultStyle(), requestApi.queryDataBase())
    }

    private fun showSeasons() {
        val anchor = findViewById<TextView>(R.id.tv_database_season)
        // A new window is made on each tap, so it lists the current seasons; its text size follows
        // the season label's, passed through px2sp.
        seasonWindow = MySpinnerWindow(this, seasons, AdapterView.OnItemClickListener { _, _, position, _ ->
            seasonWindow?.dismiss()
            // Picking the stored season again does nothing, so no reload or refresh broadcast is
            // sent.
            if (seasons[position] != spf.getString("databaseMatchSeason", "")) {
                chooseSeason(seasons[position])
            }
        }, ScreenUtil.getInstance(this).px2sp(anchor.textSize.toInt()), getString(R.string.database_season_suffix))
        seasonWindow!!.showAsDropDown(anchor)
    }

    private fun chooseSeason(season: String) {
        // Saved before onSeasonChosen because the subclasses' tabs and requests read the season
        // from spf.
        spf.edit().putString("databaseMatchSeason", season).apply()
        findViewById<TextView>(R.id.tv_database_season).text =
                if (season.isEmpty()) getString(R.string.database_no_season) else season + getString(R.string.database_season_suffix)
        onSeasonChosen(season)
    }
}
