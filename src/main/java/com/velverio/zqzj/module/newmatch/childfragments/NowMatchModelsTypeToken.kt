/*
 * Wraps NowMatch.Models in a Gson type token for parsing.
 */
package com.velverio.zqzj.module.newmatch.childfragments

import com.google.gson.reflect.TypeToken
import com.velverio.zqzj.module.newhome.model.NowMatch

class NowMatchModelsTypeToken: TypeToken<NowMatch.Models>()
