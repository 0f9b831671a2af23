/*
 * Submits feedback and fetches three server config entries through AppApi, turning every outcome
 * into a LoadRest instead of throwing. Each call awaits the Deferred and maps a nonzero ret, HTTP
 * errors and other exceptions to RestState.FAIL. The config calls then parse the "val" entry of
 * the returned map into a typed value with a Gson TypeToken. The shared api is created once,
 * lazily, by ApiServiceFactory.
 */
package com.drarorix.base.repositories.trans

import com.drarorix.base.common.LoadRest
import com.drarorix.base.common.RestState
import com.drarorix.base.repositories.trans.datas.AppVersionBean
import com.drarorix.base.repositories.trans.datas.TransSettingResp
import com.drarorix.base.utils.JsonUtils
import retrofit2.HttpException

object AppNetRepo {

    @JvmStatic
    val api: AppApi by lazy(ApiServiceFactory)

    suspend fun submitFeedback(content: String, contactUs: String): LoadRest<String> {
        return try {
            val resp = AppApi.AppApiDefaults.saveFeedback(api, content, contactUs).await()
            // A nonzero ret is a server-side failure even with HTTP 200; resp.toString() keeps
            // ret, msg and data as the developer message.
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (error: HttpException) {
            // Retrofit throws HttpException for non-2xx statuses; its message, such as "HTTP 500
            // ...", becomes the user message.
            LoadRest(null, RestState.FAIL, error.message ?: "", null, error)
        } catch (error: Exception) {
            error.printStackTrace()
            // Any other failure, such as a timeout or no connection, gets a fixed network-failure
            // message for the user, while the exception message goes to the developer slot.
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", error.message ?: "", error)
        }
    }

    suspend fun getAppVersion(): LoadRest<AppVersionBean> {
        val rest: LoadRest<Map<String, Any>> = try {
            // Applies the same three-way mapping as submitFeedback to the config entry keyed
            // "app_version_info".
            val resp = AppApi.AppApiDefaults.getExactConfig(api, "app_version_info").await()
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (error: HttpException) {
            LoadRest(null, RestState.FAIL, error.message ?: "", null, error)
        } catch (error: Exception) {
            error.printStackTrace()
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", error.message ?: "", error)
        }
        // A failed fetch is re-wrapped with its msg, deverMsg and error unchanged, because the
        // value type differs.
        return if (!rest.success) {
            LoadRest(null, RestState.FAIL, rest.msg, rest.deverMsg, rest.error)
        } else {
            try {
                // The wanted payload is the "val" entry of the config map, turned into a string
                // before parsing. A missing key yields the text "null", and a null data map makes
                // !! throw into the outer catch.
                val json = rest.value!!["val"].toString()
                val appVersionBean: AppVersionBean? =
                    try {
                        JsonUtils.fromJson<AppVersionBean>(
                            json,
                            AppVersionTypeToken().type
                        )
                    } catch (error: Exception) {
                        error.printStackTrace()
                        // A parse error becomes null, so the data-error branch below reports it
                        // with the raw "val" text as the exception message.
                        null
                    }
                if (appVersionBean != null) {
                    LoadRest(appVersionBean, RestState.SUCCESS, "", error = null)
                } else {
                    LoadRest(null, RestState.FAIL, "数据异常", null, Exception(rest.value!!["val"].toString()))
                }
            } catch (error: Exception) {
                // Reached when value is null or reading "val" fails; the whole intermediate result
                // is kept as the developer message.
                LoadRest(null, RestState.FAIL, "服务器数据异常，请稍后再试", rest.toString(), error)
            }
        }
    }

    /**
     * Same flow as getAppVersion for the "common_config" entry, except the parsed result stays an
     * untyped map.
     */
    suspend fun getCommonConfig(): LoadRest<Map<String, Any>> {
        val rest: LoadRest<Map<String, Any>> = try {
            val resp = AppApi.AppApiDefaults.getExactConfig(api, "common_config").await()
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (error: HttpException) {
            LoadRest(null, RestState.FAIL, error.message ?: "", null, error)
        } catch (error: Exception) {
            error.printStackTrace()
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", error.message ?: "", error)
        }
        return if (!rest.success) {
            LoadRest(null, RestState.FAIL, rest.msg, rest.deverMsg, rest.error)
        } else {
            try {
                val json = rest.value!!["val"].toString()
                val commonConfig: Map<String, Any>? =
                    try {
                        JsonUtils.fromJson<Map<String, Any>>(
                            json,
                            AppMapTypeToken().type
                        )
                    } catch (error: Exception) {
                        error.printStackTrace()
                        null
                    }
                if (commonConfig != null) {
                    LoadRest(commonConfig, RestState.SUCCESS, "", error = null)
                } else {
                    LoadRest(null, RestState.FAIL, "数据异常", null, Exception(rest.value!!["val"].toString()))
                }
            } catch (error: Exception) {
                LoadRest(null, RestState.FAIL, "服务器数据异常，请稍后再试", rest.toString(), error)
            }
        }
    }

    /**
     * Same flow for "trans_engine_setting", parsed into TransSettingResp.
     */
    suspend fun getTransSettings(): LoadRest<TransSettingResp> {
        val rest: LoadRest<Map<String, Any>> = try {
            val resp = AppApi.AppApiDefaults.getExactConfig(api, "trans_engine_setting").await()
            if (resp.ret != 0) {
                LoadRest(null, RestState.FAIL, resp.msg, resp.toString(), null)
            } else {
                LoadRest(resp.data, RestState.SUCCESS, resp.msg, error = null)
            }
        } catch (error: HttpException) {
            LoadRest(null, RestState.FAIL, error.message ?: "", null, error)
        } catch (error: Exception) {
            error.printStackTrace()
            LoadRest(null, RestState.FAIL, "请求失败，请查看网络是否正常。", error.message ?: "", error)
        }
        val result: LoadRest<TransSettingResp> = if (!rest.success) {
            LoadRest(null, RestState.FAIL, rest.msg, rest.deverMsg, rest.error)
        } else {
            try {
                val json = rest.value!!["val"].toString()
                val transSetting: TransSettingResp? =
                    try {
                        JsonUtils.fromJson<TransSettingResp>(
                            json,
                            TransSettingTypeToken().type
                        )
                    } catch (error: Exception) {
                        error.printStackTrace()
                        null
                    }
                if (transSetting != null) {
                    LoadRest(transSetting, RestState.SUCCESS, "", error = null)
                } else {
                    LoadRest(null, RestState.FAIL, "数据异常", null, Exception(rest.value!!["val"].toString()))
                }
            } catch (error: Exception) {
                LoadRest(null, RestState.FAIL, "服务器数据异常，请稍后再试", rest.toString(), error)
            }
        }
        // Only a successful result has a value, so loadTime is stamped with the current epoch
        // milliseconds only on success.
        result.value?.loadTime = System.currentTimeMillis()
        return result
    }


}
