/*
 * Handles the confirm tap on the match filter screen. It reads the selection lists held in the
 * companion objects of the two filter fragments and gathers the chosen ids into a set. It then
 * stores that set in spf under a key chosen by the visible fragment and by type, and broadcasts a
 * matching action. An empty set shows a toast and keeps the screen open; otherwise the activity
 * finishes.
 */
package com.velverio.zqzj.module.newmatch.activity

import android.content.Intent
import android.content.SharedPreferences
import android.view.View

import com.calrinex.library.util.DataCacheUtil
import com.calrinex.library.util.ToastUtil
import com.velverio.zqzj.module.newmatch.NewMatchMainFragment
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.FILTER_TYPE
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.ISROLLLIST
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.allList
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.bdList
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.jcList
import com.velverio.zqzj.module.newmatch.fragment.NewFilterAllFragment.Companion.rollList
import com.velverio.zqzj.module.newmatch.fragment.NewFilterHandicapFragment.Companion.daxiaoList
import com.velverio.zqzj.module.newmatch.fragment.NewFilterHandicapFragment.Companion.ifYapan
import com.velverio.zqzj.module.newmatch.fragment.NewFilterHandicapFragment.Companion.yapanList

/**
 * 确认按钮点击
 */
class NewMatchFilterConfirmListener(var activity: NewMatchFilterActivity, var type: Int,
            var spf:SharedPreferences) : View.OnClickListener {
    /**
     * The set is built fresh on each tap, and putStringSet replaces any earlier stored set rather
     * than merging with it.
     */
    override fun onClick(view: View?) {
        var set= HashSet<String>()
        // The fragment the control is showing decides the branch. Anything that is not the league
        // fragment is handled as the handicap page.
        if(activity.fragmentControl?.currentFragment is NewFilterAllFragment){
            set.clear()
            // The roll-list flag goes to the cache preferences before the empty check, so it is
            // saved even when the tap is refused below.
            DataCacheUtil.getInstace(activity.context).getSPF().edit().putBoolean("ISROLLLIST",ISROLLLIST).apply()
            // FILTER_TYPE picks the league list: 0 all, 1 roll, 2 bd, 3 jc. Any other value leaves
            // the set empty and ends in the toast.
            if(FILTER_TYPE==0){
                // Only leagues whose isTopClassLeague is the string "1" count. For example, three
                // leagues flagged "1", "0" and "1" give two ids, or one if both share a leagueId.
                var list = allList!!.filterIndexed { _, dataLeague ->
                    dataLeague.isTopClassLeague == "1"
                }
                list.forEach {
                    set.add(it.leagueId)
                }
            }else if(FILTER_TYPE==1){
                var list = rollList!!.filterIndexed { _, dataLeague ->
                    dataLeague.isTopClassLeague == "1"
                }
                list.forEach {
                    set.add(it.leagueId)
                }
            }else if(FILTER_TYPE==2){
                var list = bdList!!.filterIndexed { _, dataLeague ->
                    dataLeague.isTopClassLeague == "1"
                }
                list.forEach {
                    set.add(it.leagueId)
                }
            }else if(FILTER_TYPE==3){
                var list = jcList!!.filterIndexed { _, dataLeague ->
                    dataLeague.isTopClassLeague == "1"
                }
                list.forEach {
                    set.add(it.leagueId)
                }
            }
            // With nothing picked, a toast asks for at least one league, and the method returns
            // before saving, broadcasting or finishing.
            if(set.isEmpty()){
                ToastUtil.getInstace(activity.context).show("请至少选中一场联赛进行筛选")
                return
            }
            var mIntent=Intent()
            // Type 222 routes to the finished-match action and key. Every other type goes to the
            // current-match ones.
            if(type!=222){
                mIntent.action=NewMatchMainFragment.CURLEAGUEACTION
                spf.edit().putStringSet("MatchCurrentLeagueIdIsChecks",set).apply()
            }else{
                mIntent.action=NewMatchMainFragment.FINLEAGUEACTION
                spf.edit().putStringSet("MatchFinishLeagueIdIsChecks",set).apply()
            }
            // The intent carries no extras, so receivers read the set back from spf; apply has
            // already updated it in memory.
            activity.sendBroadcast(mIntent)
        }else{
            // ifYapan, owned by the handicap fragment, chooses between the yapan and daxiao lists.
            // Only entries with select true add their handicapNumber.
            if(ifYapan){
                var list = yapanList!!.filterIndexed { _, dataLeague ->
                    dataLeague.select
                }
                list.forEach {
                    set.add(it.handicapNumber)
                }
            }else{
                var list = daxiaoList!!.filterIndexed { _, dataLeague ->
                    dataLeague.select
                }
                list.forEach {
                    set.add(it.handicapNumber)
                }
            }
            // As above, an empty choice returns before anything is stored or the screen closes.
            if(set.isEmpty()){
                ToastUtil.getInstace(activity.context).show("请至少选中一种情况进行筛选")
                return
            }
            var mIntent=Intent()
            // Two choices give four keys and actions: type 222 or not, and yapan or daxiao.
            if(type!=222){
                if(ifYapan){
                    mIntent.action=NewMatchMainFragment.CURYAPANACTION
                    spf.edit().putStringSet("MatchCurrentYapanFilter",set).apply()
                }else{
                    mIntent.action=NewMatchMainFragment.CURDAXIAOPACTION
                    spf.edit().putStringSet("MatchCurrentDaxiaoFilter",set).apply()
                }
            }else{
                if(ifYapan){
                    mIntent.action=NewMatchMainFragment.FINYAPANACTION
                    spf.edit().putStringSet("MatchFinishYapanFilter",set).apply()
                }else{
                    mIntent.action=NewMatchMainFragment.FINDAXIAOACTION
                    spf.edit().putStringSet("MatchFinishDaxiaoFilter",set).apply()
                }
            }
            activity.sendBroadcast(mIntent)
        }
        // Reached only after a non-empty set was saved and broadcast.
        activity.finish()
    }
}
