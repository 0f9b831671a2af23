/*
 * Keeps the current user's asset and profile in memory, saves them to MMKV and publishes them
 * through LiveData for observers. Server replies from JANetRepo are turned into a UserAsset and
 * passed through setUserAsset, which is the one place that saves the asset, resets advanced
 * settings and may push local coins to the server. mUserAsset must be assigned before isLoggedIn,
 * getUserAsset, costAsset or setUserAsset runs, because each of them reads it first. Network work
 * runs in GlobalScope coroutines, so these calls return before the server answers.
 */
package com.brivaza.translate_ja.resposites.sso

import androidx.core.content.edit
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.brivaza.translate_ja.resposites.event.AssetType
import com.brivaza.translate_ja.resposites.event.EventRepo
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.model.UserDataResp
import com.brivaza.translate_ja.resposites.model.UserInfo
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.net.SharedPrefCookieJar
import com.drarorix.base.common.Engine
import com.drarorix.base.manager.MmkvStore
import com.drarorix.base.manager.TransSettings
import com.drarorix.base.ocr.OcrType
import com.drarorix.base.tts.SpeakSpeed
import com.drarorix.base.tts.TTSType
import com.drarorix.base.utils.JsonUtils
import com.drarorix.base.utils.logMessage
import com.drarorix.base.utils.logMessages
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * App资产管理器(包含云端同步)，负责本地金币与服务器同步
 */
object UserManager {

    val prefs = MmkvStore("user_manager")

    // 存储当前资产状态的 LiveData
    val userAssetLiveData = MutableLiveData<UserAsset>()
    val userInfoLiveData = MutableLiveData<UserInfo>()

    // 登录状态
    val loginStatus = MediatorLiveData<Boolean>()

    /**
     * Whenever an asset that counts as logged in is posted, the login prompt flag is set back to
     * false, which dismisses any pending login request.
     */
    init {
        loginStatus.addSource(userAssetLiveData) {
            if (it.isLogin()) {
                loginStatus.value = false
            }
        }
    }

    val authInterceptor = AuthInterceptor()

    /**
     * Being lateinit, reading this before its first assignment throws, and setUserAsset reads it
     * before it replaces it.
     */
    lateinit var mUserAsset: UserAsset

    lateinit var mUserInfo: UserInfo

    // Other names the callers use for this manager and its asset.
    val instance get() = this
    val userAsset: UserAsset @JvmName("userAssetAlias") get() = getUserAsset()
    // The asset's now() is the server-corrected time.
    val clock: UserAsset get() = getUserAsset()

    /** Asks the host screen (MainActivity observes loginStatus) to offer login when logged out. */
    fun prepareLogin(activity: android.app.Activity) {
        // postValue is used so this can be called off the main thread; it only raises the flag and
        // never logs in by itself.
        if (!isLoggedIn()) loginStatus.postValue(true)
    }

    /**
     * 是否自动登录
     */
    var autoLogin = false

    // 刷新在后台进行，返回时通常尚未完成
    fun autoLogin(): Boolean {
        var success = false
        GlobalScope.launch {
            success = refresh()
        }
        return success
    }

    fun isLoggedIn() = mUserAsset.isLogin()

    fun refreshAsync() {
        GlobalScope.launch {
            refresh()
        }
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(userInfo: UserInfo) {
        this.mUserInfo = userInfo
        val userInfoStr = JsonUtils.toJson2(userInfo)
        // commit = true writes to storage synchronously before saveUserInfo returns.
        prefs.internalMMKV.edit(commit = true) {
            putString("user_info", userInfoStr)
        }
        userInfoLiveData.postValue(userInfo)
    }

    fun getUserInfo(): UserInfo = this.mUserInfo

    /**
     * 消耗用户资产
     */
    suspend fun costAsset(coin: Int, costType: AssetType, extInfo: String? = null): Boolean {
        // There are three outcomes. A local user is charged on the device and always succeeds, a
        // VIP on a VIP-free cost type succeeds without any change, and anyone else is charged
        // through the server.
        val oldAsset = mUserAsset
        if (!oldAsset.isLogin()) {
            // The cost type applies the negative amount to the asset in place; setUserAsset then
            // saves it and posts it to observers.
            costType.effect(mUserAsset, -coin)
            setUserAsset(mUserAsset)
            return true
        }
        // 如果是VIP会员，且消耗资产类型支持VIP免费消耗
        // 那么直接返回消耗成功
        if (costType.vipNotCost) {
            if (mUserAsset.isVip()) return true
        }
        // A failed request leaves the asset untouched and returns false.
        val resp = JANetRepo.costAsset(coin, costType, extInfo)

        if (resp.isSuccess) {
            val userInfoResp = resp.value!!
            val userAsset = UserAsset.fromResponse(userInfoResp)
            setUserAsset(userAsset)
            return true
        }

        return false
    }

    fun createLocalAsset(contain3dayDays: Boolean): UserAsset {
        logMessage(this, "create local user")
        // When true, the other counters keep UserAsset's own defaults. When false, the image,
        // voice, marker and convert allowances are all zeroed, which is what logout uses.
        return if (contain3dayDays) {
            UserAsset(0, vipForever = false, vipExpire = 0, localUser = true, vipValid = false)
        } else {
            UserAsset(
                0, vipForever = false, vipExpire = 0, localUser = true,
                transImgTimes = 0, transVoiceTimes = 0, showMarkersExpire = 0, convertMarkersTimes = 0, vipValid = false
            )
        }
    }

    fun logout() {
        val okClient = JANetRepo.client
        val cookieJar = okClient.cookieJar
        if (cookieJar is SharedPrefCookieJar) {
            val cookieStore = cookieJar.store
            // The saved cookies and the in-memory map are cleared under one lock, so no request
            // sees one cleared without the other.
            synchronized(cookieStore) {
                cookieStore.mmkv.edit().clear().apply()
                cookieStore.cookieMap.clear()
            }
        }


        setUserAsset(createLocalAsset(false))
        saveUserInfo(UserInfo(0, "游客"))
        autoLogin = false
        loginStatus.postValue(false)
    }

    /**
     * Returns true only after the server data has been applied. A failed response changes nothing.
     */
    suspend fun refresh(): Boolean {
        val resp = JANetRepo.getUserInfo()
        if (resp.isSuccess) {
            val userDataResp = resp.value!!
            applyServerData(userDataResp)
            return true
        }
        return false
    }

    fun setUserAsset(userAsset: UserAsset) {
        // The old asset is kept to detect a move from a local user to a logged-in one, which is
        // the only case that triggers a coin sync below.
        val oldUserAsset = mUserAsset
        mUserAsset = userAsset
        userAssetLiveData.postValue(mUserAsset)
        autoLogin = userAsset.isLogin()

        prefs.internalMMKV.edit(commit = true) {
            putBoolean("auto_login", autoLogin)
        }
        // 保存user信息到本地
        val userJson = JsonUtils.toJson2(userAsset)
        prefs.internalMMKV.edit(commit = true) {
            putString("user", userJson)
        }

        // If the new asset does not allow advanced settings, the engine, speed, TTS and OCR
        // choices go back to AUTO or NORMAL.
        if (!userAsset.canAdvancedSetting()) {
            //重置高级设置
            TransSettings.setEngine(Engine.AUTO)
            TransSettings.setSpeakSpeed(SpeakSpeed.NORMAL)
            TransSettings.setTtsType(TTSType.AUTO)
            TransSettings.setOcrType(OcrType.AUTO)
        }
        // The sync runs only when the user was local before and is logged in now. Refreshes while
        // already logged in skip it.
        if (oldUserAsset.isLogin() || !userAsset.isLogin()) return
        GlobalScope.launch {
            val remoteCoin = userAsset.coin
            // 本地金币比服务器金币少，则不同步
            if (oldUserAsset.coin <= remoteCoin) {
                logMessage(this, "本地金币比服务器金币少， 则不同步")
                return@launch
            }
            logMessage(this, "同步本地金币到服务器，localCoin=${oldUserAsset.coin}, serverCoin=${remoteCoin}")
            val localCoin = oldUserAsset.coin
            updateLocalCoin(localCoin)
        }
    }

    /**
     * The asset is set before the profile, and event progress is updated last.
     */
    suspend fun applyServerData(resp: UserDataResp) {
        val asset = UserAsset.fromResponse(resp.user)
        setUserAsset(asset)
        saveUserInfo(resp.userInfo)
        EventRepo.instance.updateServerProgress(resp.eventRecords)
    }

    fun getUserAsset(): UserAsset {
        logMessages(this, "info", hashCode(), mUserAsset)
        return mUserAsset
    }

    /**
     * Failure waits 5 seconds and tries exactly once more. Success applies the server asset
     * through setUserAsset, and since the user is already logged in then, no further sync starts.
     */
    private fun updateLocalCoin(coin: Int, retry: Boolean = false) {
        if (!isLoggedIn()) return
        GlobalScope.launch {
            val resp = JANetRepo.updateLocalCoin(coin)
            if (resp.isSuccess) {
                val userResp = resp.value!!
                setUserAsset(UserAsset.fromResponse(userResp))
                return@launch
            }
            if (retry) return@launch
            delay(5000)
            updateLocalCoin(coin, true)
        }
    }

}
