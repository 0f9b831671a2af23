/*
 * Shows the repository's award events with a displayType of zero left out. Each time the list
 * changes, it starts a countdown timer that re-posts the list every second. doEvent sets an
 * event's loading flag and re-posts the list. It then publishes either the award info or an error
 * message. load asks the repository to reload its records.
 */
package com.brivaza.translate_ja.vms

import android.os.CountDownTimer
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import award.AwardEventItem
import com.brivaza.translate_ja.resposites.event.AwardInfo
import com.brivaza.translate_ja.resposites.event.EventRepo
import kotlinx.coroutines.launch

class AwardEventVm : ViewModel() {
    val awardEvents = MediatorLiveData<List<AwardEventItem>>()

    val awardInfo = MutableLiveData<AwardInfo>()
    val message = MutableLiveData<String>()
    private var timer: CountDownTimer? = null

    init {
        awardEvents.addSource(EventRepo.eventLiveData) {
            awardEvents.value = it.filter { item -> item.event.displayType != 0 }
            // The timer length uses the largest remaining time over all items, including filtered
            // ones. For example, items at 5000 and 12000 give a 15000 timer. If no item has time
            // left, no timer starts and any running one continues.
            val laster = it.maxByOrNull { item -> item.remainingTime() }
            val time = laster?.remainingTime() ?: 0
            if (time > 0) {
                val newTimer = AwardCountdownTimer(this, time + 3000).apply { start() }
                timer?.cancel()
                timer = newTimer
            }
        }
    }

    fun doEvent(eventId: Long) {
        val e = EventRepo.findById(eventId)
        e?.loading = true
        // Setting the list to itself makes observers redraw so the loading flag shows.
        awardEvents.value = awardEvents.value
        viewModelScope.launch {
            val res = EventRepo.instance.doEvent(eventId)
            e?.loading = false
            if (res.isSuccess) {
                awardInfo.value = res.value
                return@launch
            }
            message.value = res.msg
            awardEvents.value = awardEvents.value
        }
    }

    fun load() {
        viewModelScope.launch { EventRepo.instance.loadRecord() }
    }

    override fun onCleared() {
        // Stops the timer from ticking into this ViewModel after it is cleared.
        timer?.cancel()
        timer = null
        super.onCleared()
    }

}
