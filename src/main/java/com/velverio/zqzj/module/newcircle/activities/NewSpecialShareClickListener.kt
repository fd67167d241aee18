/*
 * Shares the detail through UMengShare. The share payload is built from the activity's context,
 * id_6, the title currently shown and a fixed page name.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.velverio.zqzj.R

import kit.umentshare.UMengShare
import kit.umentshare.sharemodel.ShareSimplerAPP

class NewSpecialShareClickListener(private val activity: NewSpecialAnyActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val share = UMengShare(activity.activity as Activity, null)
        // The title is read from the view at click time, so it matches whatever detail has been
        // rendered.
        share.share(ShareSimplerAPP(activity.context, activity.id_6, activity.findViewById<TextView>(R.id.detail_title).text.toString(), "expertsanalysis.html"))
    }
}
