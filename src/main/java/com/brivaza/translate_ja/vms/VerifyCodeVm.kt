/*
 * Drives a "get verification code" button through two LiveData values, state and countdown.
 * bindController attaches the click listener and observers that map those values onto the button's
 * views. getVerifyCode requests a code; on success it starts a 60-second CountDownTimer that
 * writes the remaining seconds into countdown and returns state to INITED when it finishes. The
 * ViewModel owns the timer and cancels it when cleared.
 */
package com.brivaza.translate_ja.vms

import android.os.CountDownTimer
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R
import com.brivaza.translate_ja.resposites.net.JANetRepo
import com.drarorix.base.utils.logMessage
import kotlinx.coroutines.launch
import kotlin.math.ceil

class VerifyCodeVm : ViewModel() {
    /**
     * INITED leaves the button clickable with its label, LOADING shows the progress bar, and
     * COUNTER shows the remaining seconds.
     */
    enum class State {
        INITED,
        LOADING,
        COUNTER
    }

    /**
     * value is the integer type sent to JANetRepo.getVerifyCode.
     */
    enum class VerifyType(val value: Int) {
        REGISTER(1),
        LOGIN(2),
        BIND(3)
    }

    val state = MutableLiveData(State.INITED)
    val countdown = MutableLiveData(0)
    /**
     * Kept only so the running timer can be canceled on replacement and in onCleared.
     */
    private var timer: CountDownTimer? = null

    /**
     * layout must contain btnGetPhoneVerify, llLoading and tvGetPhoneVerifyNum. The observers are
     * bound to lifecycleOwner, so they stop when it is destroyed.
     */
    fun bindController(
        lifecycleOwner: LifecycleOwner,
        layout: FrameLayout,
        type: VerifyType,
        phoneGetter: () -> String
    ) {
        layout.setOnClickListener(PhoneVerifyClickListener(this, phoneGetter, type))
        state.observe(lifecycleOwner) {
            when (it) {
                State.INITED -> {
                    layout.findViewById<FrameLayout>(R.id.btnGetPhoneVerify).isClickable = true
                    layout.findViewById<ProgressBar>(R.id.llLoading).visibility = View.GONE
                    layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).visibility = View.VISIBLE
                    layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).text = "获取验证码"
                }
                State.LOADING -> {
                    layout.findViewById<FrameLayout>(R.id.btnGetPhoneVerify).isClickable = false
                    layout.findViewById<ProgressBar>(R.id.llLoading).visibility = View.VISIBLE
                    layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).visibility = View.GONE
                }
                else -> {
                    layout.findViewById<FrameLayout>(R.id.btnGetPhoneVerify).isClickable = false
                    layout.findViewById<ProgressBar>(R.id.llLoading).visibility = View.GONE
                    layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).visibility = View.VISIBLE
                }
            }
        }
        // The label follows the state at the moment countdown changes. getVerifyCode sets
        // countdown to 60 before switching to COUNTER, so the seconds label first appears on the
        // timer's first tick.
        countdown.observe(lifecycleOwner) {
            when (state.value) {
                State.INITED -> layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).text = "获取验证码"
                State.COUNTER -> layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).text = "$it S"
                else -> layout.findViewById<TextView>(R.id.tvGetPhoneVerifyNum).text = "加载中"
            }
        }
    }

    override fun onCleared() {
        timer?.cancel()
        timer?.cancel()
        timer = null
        super.onCleared()
    }

    /**
     * On failure, state returns to INITED and the server message is shown as a toast.
     */
    fun getVerifyCode(phone: String, type: VerifyType) {
        viewModelScope.launch {
            val result = JANetRepo.getVerifyCode(phone, type.value)
            if (result.isSuccess) {
                countdown.value = 60
                state.value = State.COUNTER
                val newTimer = object : CountDownTimer(60 * 1000L, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Rounding up keeps the label from reaching 0 early; for example, 42300 ms
                        // remaining gives ceil(42.3) = 43 and shows "43 S".
                        countdown.value = ceil(millisUntilFinished / 1000f).toInt()
                    }

                    // Returning to INITED makes the button clickable again through the state
                    // observer.
                    override fun onFinish() {
                        countdown.value = 0
                        state.value = State.INITED
                        this.logMessage("onFinish")
                    }
                }
                newTimer.start()
                // Canceling any previous timer means a repeated request leaves only the newest
                // timer updating countdown.
                timer?.cancel()
                timer = newTimer
            } else {
                state.value = State.INITED
                Toast.makeText(App.context, result.msg, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
