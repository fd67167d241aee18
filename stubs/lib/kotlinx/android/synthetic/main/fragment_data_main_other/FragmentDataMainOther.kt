// Stand-in for the kotlin-android-extensions accessors of layout fragment_data_main_other (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_data_main_other

import android.support.v4.app.Fragment
import android.widget.ExpandableListView
import android.widget.RadioButton
import android.widget.RadioGroup
import com.velverio.zqzj.R
import com.velverio.zqzj.view.MyRecyclerView.MyRecyclerView

val Fragment.recycle_list: MyRecyclerView get() = view!!.findViewById<MyRecyclerView>(R.id.recycle_list)
val Fragment.recycle_list1: MyRecyclerView get() = view!!.findViewById<MyRecyclerView>(R.id.recycle_list1)
val Fragment.expandable_list: ExpandableListView get() = view!!.findViewById<ExpandableListView>(R.id.expandable_list)
val Fragment.double_radios: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.double_radios)
val Fragment.radio_left: RadioButton get() = view!!.findViewById<RadioButton>(R.id.radio_left)
val Fragment.radio_right: RadioButton get() = view!!.findViewById<RadioButton>(R.id.radio_right)
