/*
 * Gives Gson a concrete type token for reading a header bean.
 */
package com.velverio.zqzj.module.newmatch.activity

import com.google.gson.reflect.TypeToken

class HeaderBeanTypeToken : TypeToken<ONewMatchDetailsActivity.HeaderBean>()
