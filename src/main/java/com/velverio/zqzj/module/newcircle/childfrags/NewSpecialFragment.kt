package com.velverio.zqzj.module.newcircle.childfrags

import com.calrinex.library.data.BaseBean
import com.velverio.zqzj.framework.imp.fragment.BaseFragment

/**
 * 专家 page of the circle tab. The page itself comes with a later issue; the home screen already
 * uses its expert bean.
 */
class NewSpecialFragment : BaseFragment() {

    /** A recommended expert (/api/expert/RecommendExpert). */
    data class RecSpeBean(
            val UserHeadUrl: String,
            val RightRate: String,
            val UserDisName: String,
            val UserCid: String
    ) : BaseBean
}
