/*
 * Holds one league's display data as eight mutable fields, seven of them strings and leagueType an
 * Int, and can be serialized; toString leaves out leagueImage and leagueType.
 */
package com.velverio.zqzj.module.database.models

import com.calrinex.library.data.BaseBean
import java.io.Serializable

data class MyModel(
        var firstLeague: String,
        var secondLeague: String,
        var third: String,
        var leagueId: String,
        var matchSeasons: String,
        var leagueImage: String,
        var pictureName: String,
        var leagueType: Int
) : BaseBean, Serializable {

    override fun toString(): String {
        return "MyModel(firstLeague='$firstLeague', secondLeague='$secondLeague', third='$third', leagueId='$leagueId', matchSeasons='$matchSeasons', pictureName='$pictureName')"
    }
}
