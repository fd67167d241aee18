/*
 * Gson type token capturing ArrayList of SplBean for generic deserialization.
 */
package com.velverio.zqzj.module.newcircle.activities

import com.google.gson.reflect.TypeToken

 class  NewAllSpecialActivityLoadDataTypeToken :TypeToken<ArrayList<NewAllSpecialActivity.SplBean>>(){
}
