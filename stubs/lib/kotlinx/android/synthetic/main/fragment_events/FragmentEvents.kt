// Stand-in for the kotlin-android-extensions accessors of layout fragment_events (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_events

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import com.velverio.zqzj.R
import com.velverio.zqzj.view.MenuBottomBarView

val Fragment.rg_events: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.rg_events)
val Fragment.mViewPager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.mViewPager)
val Fragment.bottom_view_line: MenuBottomBarView get() = view!!.findViewById<MenuBottomBarView>(R.id.bottom_view_line)
val Fragment.iv_match_setting: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_match_setting)
val Fragment.iv_match_filter: ImageView get() = view!!.findViewById<ImageView>(R.id.iv_match_filter)
val Fragment.iv_filter_text: TextView get() = view!!.findViewById<TextView>(R.id.iv_filter_text)
