// Stand-in for the kotlin-android-extensions accessors of layout item_logo_name on a View (the
// compiler plugin is gone from Kotlin 2): the views the code uses, looked up by id.
package kotlinx.android.synthetic.main.item_logo_name.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velverio.zqzj.R

val View.item_layout: LinearLayout get() = findViewById<LinearLayout>(R.id.item_layout)
val View.item_logo: ImageView get() = findViewById<ImageView>(R.id.item_logo)
val View.item_name: TextView get() = findViewById<TextView>(R.id.item_name)
