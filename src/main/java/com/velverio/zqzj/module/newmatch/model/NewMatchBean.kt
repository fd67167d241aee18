/*
 * Holds the data classes for a match-list payload. Models sorts matches into per-state lists and
 * carries league and handicap lists beside them. Gson maps JSON keys onto these properties, and
 * @SerializedName links a key to a property whose name differs from it.
 */
package com.velverio.zqzj.module.newmatch.model

import com.google.gson.annotations.SerializedName
import com.calrinex.library.data.BaseBean

/**
 * Declares no members of its own and acts only as a namespace for the nested types.
 */
class NewMatchBean : BaseBean {
    /**
     * Each list holds MatchModel entries for the state named in its trailing comment, and
     * MatchList holds all matches.
     */
    data class Models(
        val MatchRunningList: List<MatchModel>,     // 滚球
        val MatchWaitList: List<MatchModel>,        // 待开
        val MatchEndList: List<MatchModel>,         // 完赛
        val MatchDelayList: List<MatchModel>,       // 延时
        val MatchCancelList: List<MatchModel>,      // 取消
        val MatchUnsureList: List<MatchModel>,      // 待定
        val MatchList: List<MatchModel>,            // 全部
        val DataLeagueList: List<DataLeague>,       // 联赛列表
        val HandicapList: HandicapList              // 亚盘与大小球盘口列表
    )

    /**
     * The league flags are strings, not booleans. The var properties, select among them, can be
     * changed after parsing.
     */
    data class DataLeague(
            @SerializedName("LeagueName_CN") val leagueName_CN: String,
            val LeagueName_Taiwan: String,
            val LeagueName_EN: String,
            val LeagueState: String,
            @SerializedName("LeagueId") val leagueId: String,
            @SerializedName("IsTopClassLeague") var isTopClassLeague: String,
            @SerializedName("IsZouLeague") val isZouLeague: String,
            @SerializedName("IsJingCaiLeague") var isJingCaiLeague: String,
            @SerializedName("IsBeiDanLeague") var isBeiDanLeague: String,
            val MatchCount: Int,
            val IsMarked: String,
            val Match_ZouCount: Int,
            var select: Boolean
    )

    /**
     * Pairs the Asian-handicap and over/under lines, whose element types share the same three
     * fields.
     */
    data class HandicapList(
        val YaHandicapList: List<YaHandicap>,
        val DxHandicapList: List<DxHandicap>
    )

    data class DxHandicap(
        val HandicapNumber: String,
        val HandicapName: String,
        val TotalCount: Int
    )

    data class YaHandicap(
        val HandicapNumber: String,
        val HandicapName: String,
        val TotalCount: Int
    )

    /**
     * Takes the same three handicap fields under camel-case names and adds a mutable select flag.
     */
    data class FilterHandicap(
        @SerializedName("HandicapNumber") val handicapNumber: String,
        @SerializedName("HandicapName") val handicapName: String,
        @SerializedName("TotalCount") val totalCount: Int,
        var select: Boolean
    )
}
