/*
 * Click listener whose onClick does nothing, shared as a single object.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View

 internal  object  NewAddTopicctivity1PictureEmptyClickListener : View.OnClickListener{
    override fun onClick(v: View?) {
    }
}
