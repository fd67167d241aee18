/*
 * Builds list-screen data from a flat list of MyModel league records, turning each matching record
 * into a LogoNameModel. The one-argument constructor fills recyclelist with records whose first
 * and second league both equal one fixed label, and fills recyclelist1 with records that have that
 * first label and a different fixed second label. The two-argument constructor runs that
 * constructor first. It then rebuilds recyclelist for the label strs[type] and groups that label's
 * other records under ImageName keys in grouplist and datamap.
 */
package com.velverio.zqzj.module.database.models

import com.calrinex.library.data.BaseBean
import java.io.Serializable

class ListBean : BaseBean, Serializable {
    var lists: List<MyModel>
        ?= null
    var recyclelist: MutableList<LogoNameModel>
        ?= null
    var datamap: MutableMap<ImageName, MutableList<LogoNameModel>>
        ?= null
    var grouplist: MutableList<ImageName>
        ?= null
    private val strs = arrayOf("欧洲赛事", "亚洲赛事", "美洲赛事", "非洲赛事", "大洋洲赛事")

    var recyclelist1: MutableList<LogoNameModel>
        ?= null
    //国际赛事
    constructor( list: List<MyModel>) {

        this.lists = ArrayList()
        lists=list
        recyclelist=ArrayList()
        recyclelist1=ArrayList()
        for (i in lists!!.indices) {
            if (lists!![i].firstLeague == "国际赛事" && lists!![i].secondLeague=="国际赛事") {
                recyclelist!!.add(LogoNameModel(lists!![i].pictureName, lists!![i].third, lists!![i].leagueId, lists!![i].matchSeasons,lists!![i].leagueType))
            }

        }
        //国际赛事里面
        for (i in lists!!.indices) {

            if (lists!![i].firstLeague == "国际赛事") {
              if (lists!![i].secondLeague=="沙滩赛事") {
                  recyclelist1!!.add(LogoNameModel(lists!![i].pictureName, lists!![i].third, lists!![i].leagueId, lists!![i].matchSeasons,lists!![i].leagueType))

              }
            }
        }
    }
/**
 * Because the one-argument constructor runs first, recyclelist1 keeps its result while recyclelist
 * is replaced here. type must be 0..4, or strs[type] throws ArrayIndexOutOfBoundsException.
 */
constructor(type:Int,list: List<MyModel>):this(list){

        lists=list
        recyclelist=ArrayList()
        datamap = HashMap<ImageName, MutableList<LogoNameModel>>()
        // The HashSet drops repeated (leagueImage, secondLeague) pairs through data-class
        // equality, so group order follows hash iteration, not input order.
        var set = HashSet<ImageName>()
        grouplist=ArrayList<ImageName>()
        for (i in lists!!.indices) {
            if (lists!![i].firstLeague == strs[type] && lists!![i].secondLeague==strs[type]) {
                recyclelist!!.add(LogoNameModel(lists!![i].pictureName, lists!![i].third, lists!![i].leagueId, lists!![i].matchSeasons,lists!![i].leagueType))
            }
        }

        for(i in lists!!.indices){
            if( lists!![i].firstLeague == strs[type] && lists!![i].secondLeague!=strs[type]) {
                set.add(ImageName(lists!![i].leagueImage,lists!![i].secondLeague))
            }
        }
        for(i in set){
            grouplist!!.add(i)
        }
        for (j in grouplist!!.indices) {
            val itemlist = ArrayList<LogoNameModel>()
            for (i in lists!!.indices) {

                // Records match a group by secondLeague alone, so two groups with the same name
                // but different images get identical item lists.
                if (lists!![i].firstLeague == strs[type] && lists!![i].secondLeague == grouplist!![j].name) {
                    itemlist.add(LogoNameModel(lists!![i].pictureName,lists!![i].third, lists!![i].leagueId, lists!![i].matchSeasons,lists!![i].leagueType))

                }
            }
            datamap!!.put(grouplist!!.get(j), itemlist)
        }

}
    data class LogoNameModel(var imgpath: String, var name: String, var leagueId:String,var matchSeasons:String,var leagueType:Int) : BaseBean, Serializable
    data class ImageName(var image: String, var name: String) : BaseBean, Serializable

}
