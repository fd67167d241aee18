// Stand-in for the kotlin-android-extensions accessors of layout fragment_team_for_reuse on a
// View (the compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_team_for_reuse.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.velverio.zqzj.R

val View.match_result_list: RecyclerView get() = findViewById<RecyclerView>(R.id.match_result_list)
val View.match_panroad_list: RecyclerView get() = findViewById<RecyclerView>(R.id.match_panroad_list)
val View.tv_choose_season: TextView get() = findViewById<TextView>(R.id.tv_choose_season)
