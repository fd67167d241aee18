package com.velverio.zqzj.module.newcircle.childfrags

import com.calrinex.library.data.BaseBean
import com.google.gson.annotations.SerializedName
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

    /** An expert's pick (/api/expert/AllRecommendList, AttendExpertRecommend, a match's Circle). */
    data class SpeContentBean(
            @SerializedName("RecommendId") val recommendId: Int,
            @SerializedName("UserCid") val userCid: String,
            @SerializedName("UserHeadUrl") val userHeadUrl: String,
            @SerializedName("UserDisName") val userDisName: String,
            @SerializedName("RightRate") val rightRate: String,
            @SerializedName("TimeStamp") val timeStamp: Long,
            @SerializedName("MatchTimeStamp") val matchTimeStamp: Long,
            @SerializedName("FirstRecommendItem") val firstRecommendItem: String,
            @SerializedName("LeagueName_CN") val leagueName_CN: String,
            @SerializedName("HomeTeamName_CN") val homeTeamName_CN: String,
            @SerializedName("GuestTeamName_CN") val guestTeamName_CN: String,
            @SerializedName("NeedIntegral") val needIntegral: Int
    ) : BaseBean
}
