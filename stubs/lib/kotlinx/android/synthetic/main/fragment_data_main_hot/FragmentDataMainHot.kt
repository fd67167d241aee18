// Stand-in for the kotlin-android-extensions accessors of layout fragment_data_main_hot (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_data_main_hot

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.velverio.zqzj.R

val Fragment.database_hot_page_list: RecyclerView get() = view!!.findViewById<RecyclerView>(R.id.database_hot_page_list)
val Fragment.tv_empty_data: TextView get() = view!!.findViewById<TextView>(R.id.tv_empty_data)
