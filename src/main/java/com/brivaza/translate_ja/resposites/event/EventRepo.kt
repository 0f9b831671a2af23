/*
 * Keeps the award events shown to the user in step with their stored progress, and claims an
 * event's award. Event definitions are fetched once into eventProps, progress rows live in the
 * local Room table, and changeProgress joins the two into mergedEvents and eventLiveData, which
 * the find helpers read. loadRecord, or changeProgress, must run before doEvent, because doEvent
 * looks events up in mergedEvents. Logged-out users get progress and awards worked out on the
 * device, while logged-in users send a signed request and the server's progress replaces the local
 * table.
 */
package com.brivaza.translate_ja.resposites.event

import androidx.lifecycle.MediatorLiveData
import award.AwardEventItem
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.bean.event.EventProp
import com.brivaza.translate_ja.bean.event.EventRecord
import com.brivaza.translate_ja.moudle.manager.AuditVersionManager
import com.brivaza.translate_ja.resposites.model.UserAsset
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.brivaza.translate_ja.resposites.sso.UserManager
import com.brivaza.translate_ja.utils.Time
import com.brivaza.translate_ja.utils.sign.SignUtils
import com.drarorix.base.common.Rest
import com.drarorix.base.utils.RandomHex
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random

class EventRepo {
    companion object {
        /**
         * Null until loadEventProp gets a successful list; after that it is never fetched again.
         */
        var eventProps: List<EventProp>? = null
        /**
         * Snapshot of the progress table taken by the latest changeProgress.
         */
        var eventProgress: List<EventRecord>? = null

        val instance = EventRepo()

        val eventLiveData: MediatorLiveData<List<AwardEventItem>> =
            MediatorLiveData()

        /**
         * Filled by changeProgress before that call returns.
         */
        @Volatile
        var mergedEvents: List<AwardEventItem> = emptyList()

        fun findById(id: Long): AwardEventItem? {
            return mergedEvents.firstOrNull { it.prop.id == id }
        }

        fun findByFlag(flag: String?): AwardEventItem? {
            if (flag == null) return null
            return mergedEvents.firstOrNull { it.prop.eventFlag == flag }
        }


        fun findByType(type: AssetType): AwardEventItem? {
            return findByFlag(type.commenEventFlag)
        }

        /**
         * Checks run in this order: already joined, countdown still running, video event while
         * AuditVersionManager.shouldClear(), then VIP-only event for a non-VIP user; the first
         * failure's message is returned.
         */
        fun checkEventAvailable(event: AwardEventItem): Rest<Boolean> {
            val rest: Rest<Boolean> = if (event.isJoined()) {
                Rest.failureWithDefaults(msg = "您已经参与过该活动")
            } else {
                val countdown = event.remainingMillis()
                if (countdown > 0)
                    Rest.failureWithDefaults(msg = "活动还需" + AwardEventItem.Countdown.format(countdown) + "才能准备好")
                else Rest.success(true)
            }
            if (!rest.isSuccess) return Rest.copy(rest)
            val info = event.prop
            if (info.isVideoEvent && AuditVersionManager.shouldClear())
                return Rest.failureWithDefaults(msg = "活动已结束，暂时无法参加")
            if (info.vipEvent == 1 && !UserManager.instance.userAsset.isVip()) {
                return Rest.failureWithDefaults(msg = "该活动为VIP用户专属活动")
            }
            return Rest.success(true)
        }


    }

    //加入进度
    suspend fun changeProgress(list: List<EventRecord>?): Boolean {
        var needUpdate = false

        if (list != null) {
            // An empty list gives false; needUpdate is true when at least one returned row id is
            // positive.
            needUpdate = AwardDB.db.eventDao().insertRecords(list).any { it > 0 }
        }

        val progress = AwardDB.db.eventDao().getAllProgress()
        eventProgress = progress

        // The merge runs in the caller's coroutine, so mergedEvents is current when doEvent and
        // loadRecord return.
        val props = eventProps ?: emptyList()
        // Each prop takes the first record with its id, or else a zero record: props 1 and 2 with
        // only a record for 2 give event 1 times 0 and lastDone 0.
        val merged = props.map { prop ->
            val record = progress.firstOrNull { it.eventId == prop.id }
                ?: EventRecord(eventId = prop.id, times = 0, lastDone = 0L)
            AwardEventItem(prop, record)
        }

        // postValue delivers on the main thread later, so callers that need the result at once
        // read mergedEvents instead.
        eventLiveData.postValue(merged)

        mergedEvents = merged

        return needUpdate
    }

    //参加活动
    suspend fun doEvent(id: Long): Rest<AwardInfo> {

        val event = findById(id) ?: return Rest.failureWithDefaults(msg = "找不到活动")

        val rest = checkEventAvailable(event = event)
        if (!rest.isSuccess) return Rest.copy(rest)

        if (!UserManager.instance.isLoggedIn()) {
            // Logged out: the record from done() is written locally, then the award is drawn
            // below.
            val list = listOf(event.record.done())
            changeProgress(list)
        } else {
            val action = EventDoneAction(
                event.prop.id,
                Time.getSyncedTime(),
                RandomHex.randomHexString(16)
            )
            SignUtils.signObject(action, App.context.packageName)
            val rsp = JANetRepo.instance.doEvent(action)
            if (!rsp.isSuccess) return Rest.copy(rsp)
            val response = rsp.value!!
            //更新用户资产
            UserManager.instance.setUserAsset(UserAsset.fromResponse(response.user))
            //更新进度
            updateServerProgress(response.eventRecords)
            return Rest.success(response.award)
        }

        // The range is inclusive and accepts bounds in either order: min 5 and max 10 give
        // nextInt(5, 11), so the award is 5 to 10.
        val amount =
            if (event.prop.awardMin != event.prop.awardMax) {
                Random.nextInt(
                    min(event.prop.awardMin, event.prop.awardMax),
                    max(event.prop.awardMin, event.prop.awardMax) + 1
                )
            } else {
                event.prop.awardMin
            }
        val data = AwardInfo(
            awardValue = amount,
            awardType = event.prop.awardType,
            eventId = event.prop.id
        )
        if (UserManager.instance.isLoggedIn()) {
            throw RuntimeException("not support")
        } else {
            val value = data.awardValue
            // An unknown award type yields null and leaves the asset unchanged, but the call still
            // succeeds.
            val type = AssetType.fromOrNull(data.awardType)
            if (type != null) {
                type.effect(UserManager.instance.userAsset, value)
                UserManager.instance.setUserAsset(UserManager.instance.userAsset)
            }
            return Rest.success(data)
        }
    }

    //检查是否存在
    suspend fun loadEventProp(): Boolean {
        // A cached list skips the network; a failed call leaves eventProps null and returns false.
        if (eventProps != null) return true
        val rest = JANetRepo.instance.eventList()
        if (rest.isSuccess)
            eventProps = rest.value!!
        return eventProps != null
    }

    //加载活动记录
    suspend fun loadRecord() {
        //载入缓存中的活动
        loadEventProp()
        if (!UserManager.instance.isLoggedIn()) {
            // Logged out: there is no server call, and the local table is only merged again with
            // the props.
            changeProgress(null)
            return
        }
        val rst = JANetRepo.instance.getEventRecords()
        // A failed fetch keeps the existing table and mergedEvents.
        if (!rst.isSuccess) return
        val list = rst.value!!
        updateServerProgress(list)
    }

    suspend fun updateServerProgress(list: List<EventRecord>?): Boolean {
        //覆不了ID，就不操作本地数据库
        if (list == null) return false

        // Clearing first makes the table mirror the server list exactly; an empty list leaves
        // every event at zero progress.
        AwardDB.db.eventDao().clearProgress()

        return changeProgress(list)
    }

}
