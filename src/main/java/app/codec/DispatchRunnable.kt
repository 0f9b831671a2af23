package app.codec

import com.alipay.sdk.auth.AuthActivity

/**
 * Runs one dispatched job on the thread it is posted to. Type 1 hands a script to the
 * AuthActivity's web view.
 */
class DispatchRunnable(val type: Int, val target: Any?, val payload: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> (target as AuthActivity).a?.loadUrl("javascript:" + payload as String)
        }
    }
}
