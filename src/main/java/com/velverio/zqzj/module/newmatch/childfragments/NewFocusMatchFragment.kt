/*
 * Shows the matches saved in the local LitePal database as a followed list, reusing
 * NewCurrentMatchFragment.NewMatchAdapter. When the view is created, it deletes every saved match
 * if the day stored under caringMatchListDay differs from today. It then loads the saved matches,
 * splits them by matchState into in-progress, upcoming and finished lists, and joins those into
 * allfocusList for the adapter. On refresh, getData repeats the split in place and notifies the
 * adapter, so allfocusList must stay the instance the adapter was given.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrinex.library.util.DataCacheUtil
import com.velverio.zqzj.R
import com.velverio.zqzj.framework.imp.fragment.BaseFragment
import com.velverio.zqzj.module.newmatch.model.MatchModel
import com.velverio.zqzj.view.lfp.SpringView.SimpleHeader
import kotlinx.android.synthetic.main.fragment_of_matchchild.view.*
import org.litepal.crud.DataSupport
import java.text.SimpleDateFormat

class NewFocusMatchFragment: BaseFragment() {
    private var focusAdapter: NewCurrentMatchFragment.NewMatchAdapter? = null
    companion object {
        fun newInstance(): NewFocusMatchFragment {
            return NewFocusMatchFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_of_matchchild, container, false)
    }

    private var allfocusList: MutableList<MatchModel> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view!!.refresh_layout.setOnRefreshListener {
            getData()
        }
        // A new list is made each time the view is created; the adapter built below keeps this
        // instance, and getData only clears and refills it.
        allfocusList = ArrayList()
        currentFocusList.clear()
        futureFocusList.clear()
        overFocusList.clear()
        // Today's date, formatted as yyyy-MM-dd, is compared with the cached day; a missing cached
        // value also counts as a mismatch and clears the database.
        val timeStamp = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        if (timeStamp != DataCacheUtil.getInstace(context).spf.getString("caringMatchListDay", "")) {
            //清除本地数据库
            clearFocus()
        }

        val focusList = mutableListOf<MatchModel>()
        focusList += getFocusList()
        focusList.forEach {
            // States "1" to "5" go to the in-progress group, "-1" goes to finished, and any other
            // value goes to upcoming.
            when (it.matchState) {
                "1", "2", "3", "4", "5"
                -> currentFocusList.add(it)
                "-1" -> overFocusList.add(it)
                else -> futureFocusList.add(it)
            }
        }

        // The order of these appends sets the display order: in-progress first, then upcoming,
        // then finished.
        allfocusList += currentFocusList
        allfocusList += futureFocusList
        allfocusList += overFocusList
        focusAdapter = NewCurrentMatchFragment.NewMatchAdapter(context!!, allfocusList)
        view!!.rlv_match_list.adapter = focusAdapter
        view!!.rlv_match_list.layoutManager = LinearLayoutManager(context)
    }

    private val currentFocusList = ArrayList<MatchModel>()
    private val futureFocusList = ArrayList<MatchModel>()
    private val overFocusList = ArrayList<MatchModel>()

    @Synchronized
    private fun getData() {
        allfocusList.clear()
        currentFocusList.clear()
        overFocusList.clear()
        futureFocusList.clear()
        val focusList = mutableListOf<MatchModel>()
        focusList += getFocusList()
        focusList.forEach {
            when (it.matchState) {
                "1", "2", "3", "4", "5"
                -> currentFocusList.add(it)
                "-1" -> overFocusList.add(it)
                else -> futureFocusList.add(it)
            }
        }

        allfocusList += currentFocusList
        allfocusList += futureFocusList
        allfocusList += overFocusList
        focusAdapter?.notifyDataSetChanged()
        // The empty-data image shows only when no saved match remains; the other empty image is
        // always hidden here.
        view!!.iv_empty_data.visibility = if (allfocusList.size > 0) View.GONE else View.VISIBLE
        view!!.iv_empty_match.visibility = View.GONE
        view!!.refresh_layout.finishRefresh()
    }

    //获取数据库中  关注列表数据
    private fun getFocusList(): List<MatchModel> {
        // Reads every stored MatchModel row; the grouping above only partitions these rows and
        // keeps their order within each group.
        return DataSupport.findAll(MatchModel::class.java)
    }

    private fun clearFocus() {
        val list = getFocusList()
        list.forEach {
            // Each match is deleted with its own call, one database operation per row.
            it.delete()
        }
    }

    /**
     * This SpringView header triggers the same reload from the database as the refresh listener.
     */
    val refresh = object : SimpleHeader() {
        override fun onRefresh() {
            getData()
        }
    }
}
