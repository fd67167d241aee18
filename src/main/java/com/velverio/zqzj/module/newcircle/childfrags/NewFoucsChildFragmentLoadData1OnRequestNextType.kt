/*
 * Gson type token for parsing an ArrayList of NewFoucsChildFragment.MarketingBean.
 */
package com.velverio.zqzj.module.newcircle.childfrags

import com.google.gson.reflect.TypeToken

class NewFoucsChildFragmentLoadData1OnRequestNextType : TypeToken<ArrayList<NewFoucsChildFragment.MarketingBean>>()
