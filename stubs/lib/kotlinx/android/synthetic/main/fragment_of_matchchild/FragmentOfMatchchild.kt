// Stand-in for the kotlin-android-extensions accessors of layout fragment_of_matchchild (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_of_matchchild

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.library.refresh.SmartRefreshLayout
import com.velverio.zqzj.R

val Fragment.refresh_layout: SmartRefreshLayout get() = view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
val Fragment.match_top_layout: LinearLayout get() = view!!.findViewById<LinearLayout>(R.id.match_top_layout)
val Fragment.rlv_match_list: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rlv_match_list)
val Fragment.iv_choose_date: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_choose_date)
val Fragment.tv_show_date: TextView get() = view!!.findViewById<TextView>(R.id.tv_show_date)
val Fragment.tv_show_count: TextView get() = view!!.findViewById<TextView>(R.id.tv_show_count)
val Fragment.iv_empty_match: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_empty_match)
val Fragment.iv_empty_data: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_empty_data)
