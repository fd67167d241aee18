// Stand-in for the kotlin-android-extensions accessors of layout fragment_new_filter_handicap (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_new_filter_handicap

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.velverio.zqzj.R

val Fragment.rlv_filter_yapan: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rlv_filter_yapan)
val Fragment.rlv_filter_daxiao: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.rlv_filter_daxiao)
val Fragment.rg_filter_cap: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.rg_filter_cap)
val Fragment.rg_none_all: RadioGroup get() = view!!.findViewById<RadioGroup>(R.id.rg_none_all)
val Fragment.rb_no_choose: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rb_no_choose)
val Fragment.rb_all_choose: RadioButton get() = view!!.findViewById<RadioButton>(R.id.rb_all_choose)
val Fragment.tv_choose_count: TextView get() = view!!.findViewById<TextView>(R.id.tv_choose_count)
