/*
 * Holds one selectable match date as a week label and a year date.
 */
package com.velverio.zqzj.module.newmatch.model

import com.calrinex.library.data.BaseBean

data class NewMatchDate(var weekDate:String, var yearDate:String) : BaseBean
