// Stand-in for the kotlin-android-extensions accessors of layout fragment_new_main_circle (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_new_main_circle

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.RadioGroup
import com.velverio.zqzj.R
import com.velverio.zqzj.view.MenuBottomBarView

val Fragment.rg_tabs: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.rg_tabs)
val Fragment.circle_frags_pager: ViewPager get() = view!!.findViewById<ViewPager>(R.id.circle_frags_pager)
val Fragment.circle_bottom_line: MenuBottomBarView get() = view!!.findViewById<MenuBottomBarView>(R.id.circle_bottom_line)
