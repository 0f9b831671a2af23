/*
 * Captures the AppVersionBean type for Gson deserialization.
 */
package com.drarorix.base.repositories.trans

import com.drarorix.base.repositories.trans.datas.AppVersionBean

@Suppress("UNCHECKED_CAST")
class AppVersionTypeToken : com.google.gson.reflect.TypeToken<AppVersionBean>()
