// Stand-in for the kotlin-android-extensions view accessors of layout fragment_of_matchchild (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.fragment_of_matchchild.view

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.library.refresh.SmartRefreshLayout
import com.velverio.zqzj.R

val View.refresh_layout: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
val View.rlv_match_list: RecyclerView get() = findViewById<RecyclerView>(R.id.rlv_match_list)
val View.iv_empty_match: ImageView get() = findViewById<ImageView>(R.id.iv_empty_match)
val View.iv_empty_data: ImageView get() = findViewById<ImageView>(R.id.iv_empty_data)
