package app.mediation

import com.bykv.vk.openvk.api.proto.Caller

/**
 * Mediation side of a native ad: told of clicks, and holds the caller that exposures are sent to.
 */
interface AdListener {
    val caller: Caller?

    fun notifyClicked()
}
