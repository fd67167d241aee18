// Stand-in for the kotlin-android-extensions accessors of layout fragment_team_for_reuse (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_team_for_reuse

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.velverio.zqzj.R

val Fragment.match_result_list: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.match_result_list)
val Fragment.match_panroad_list: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.match_panroad_list)
val Fragment.tv_choose_season: TextView get() = view!!.findViewById<TextView>(R.id.tv_choose_season)
