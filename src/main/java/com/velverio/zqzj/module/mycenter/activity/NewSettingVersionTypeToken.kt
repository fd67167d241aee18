/*
 * Gson type token used to parse JSON into a VersionBean.
 */
package com.velverio.zqzj.module.mycenter.activity

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newhome.model.VersionBean

class NewSettingVersionTypeToken : TypeToken<VersionBean>()
