/*
 * Opens the expert details screen for the tapped row, passing the adapter's context, 0 and the
 * bean's userCid to ExpertDetailsActivity.start.
 */
package com.velverio.zqzj.module.newcircle.activities

import android.view.View
import com.velverio.zqzj.module.mycenter.activity.ExpertDetailsActivity

internal class NewAllSpecialActivitySplExpertClickListener( private val splAdapter: NewAllSpecialActivity.SplAdapter,private val bean:NewAllSpecialActivity.SplBean):View.OnClickListener{
    override fun onClick(v: View?) {
        ExpertDetailsActivity.start(splAdapter.context, 0, bean.userCid)
    }
}
