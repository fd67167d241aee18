/*
 * Subclasses TypeToken so Gson keeps the VersionBean type at runtime.
 */
package com.velverio.zqzj.module.user

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newhome.model.VersionBean

class VersionBeanTypeToken:TypeToken<VersionBean>()
