package com.velverio.zqzj.module.database.models

import com.calrinex.library.data.BaseBean
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CupScoreBean : BaseBean, Serializable {

//    status	integer($int32)
//    msg	string
//    userToken	string
//    models	联赛的数据(对象)
//    KindList	赛事(集合)
//    KindId	赛事ID
//    KindName	赛事名称
//    IntergralList	所传赛事的积分榜排名(集合)
//    GroupList	赛制组(集合)
//    Group	赛制名称
//    IntergralList	赛事的积分榜排名(集合)
//    KindId	赛事ID
//    Group	赛制的组编号
//    TeamId	球队ID
//    TeamName	球队名称
//    IntegralRank  积分排名
//    TeamCountScreenings	赛
//    TeamWinScreenings	胜
//    TeamFlatScreenings	平
//    TeamLossScreenings	负
//    TeamGet	进
//    TeamLose	失
//    TeamClean	净
//    TeamIntegralNum	积分
//    MatchList	赛事的赛程表(集合)
//    KindId	赛事ID
//    Group	赛制的组编号
//    RoundNumber	轮次（阶段）
//    MatchStartTime	开赛时间
//    HomeTeamName	主队名称
//    GuestTeamName	客队名称
//    TeamScore	比分
//
//
//    msg     错误信息
//    models  对象

    data class Pr(
            val status: Int,
            val msg: String,
            val models: Models,
            val userToken: String
    )

    data class Models(
            val KindList: List<Kind>,
            val IntergralList: List<Intergral>,
            val MatchList: List<Match>
    )

    /**
     * isSelect is a var in a data class, so toggling it changes equals and hashCode; a Kind used
     * as a set element or map key is lost after toggling.
     */
    data class Kind(
            @SerializedName("KindId") val kindId: String,
            @SerializedName("KindName") val kindName: String,
            @SerializedName("IsCurrent") val isCurrent: Boolean,
            var isSelect: Boolean  //自定义属性
    )

    /**
     * Standings nest kind, then group, then team rows.
     */
    data class Intergral(
            @SerializedName("KindId") val kindId: String,
            @SerializedName("GroupList") val groupList: List<Group>
    )

    data class Group(
            @SerializedName("Group") val group: String,
            @SerializedName("IntergralList") val intergralList: MutableList<Intergrals>
    )

     /**
      * Rank, counts, goals and points are all Strings; parse them before sorting or summing, since
      * text order puts "10" before "9".
      */
     data class Intergrals(
             @SerializedName("KindId") val kindId: String,
             @SerializedName("Group") val group: String,
             @SerializedName("TeamId") val teamId: String,
             @SerializedName("TeamName") val teamName: String,
             @SerializedName("IntegralRank") val integralRank: String,
             @SerializedName("TeamCountScreenings") val teamCountScreenings: String,
             @SerializedName("TeamWinScreenings") val teamWinScreenings: String,
             @SerializedName("TeamFlatScreenings") val teamFlatScreenings: String,
             @SerializedName("TeamLossScreenings") val teamLossScreenings: String,
             @SerializedName("TeamGet") val teamGet: String,
             @SerializedName("TeamLose") val teamLose: String,
             @SerializedName("TeamClean") val teamClean: String,
             @SerializedName("TeamIntegralNum") val teamIntegralNum: String
    )

     /**
      * RoundNumber is typed Any, so check its runtime type before treating it as a number or as
      * text.
      */
     data class Match(
             @SerializedName("KindId") val kindId: String,
             @SerializedName("Group") val group: String,
             @SerializedName("RoundNumber") val roundNumber: Any,
             @SerializedName("MatchStartTime") val matchStartTime: String,
             @SerializedName("TimeStamp") val timeStamp: Long,
             @SerializedName("HomeTeamName") val homeTeamName: String,
             @SerializedName("GuestTeamName") val guestTeamName: String,
             @SerializedName("TeamScore") val teamScore: String
    )

    //赛制对应的数据
    data class GroupType(
            var group: String,
            var scoreList: MutableList<Intergrals>,
            var scheduleList: MutableList<Match>
    )

}
