/*
 * Adapts callbacks from Retrofit, Gson and two ad SDK listeners onto one target, whose required
 * class depends on the method called. Retrofit results resume a suspended coroutine with either
 * the response body or an exception. The Gson constructor builds an empty EnumSet for the type
 * held in target. Button and reward events are packed with a MediationValueSetBuilder and
 * forwarded to a callback reached through the target.
 */
package app.codec

import app.mediation.RewardHolder
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.qq.e.ads.dfa.GDTAppDialogClickListener
import com.qq.e.comm.listeners.ADRewardListener
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import kotlin.Result

/**
 *
 * CallbackAdapter 回调适配器
 *
 */
class CallbackAdapter(val target: Any?) : GDTAppDialogClickListener, ObjectConstructor<Any>, ADRewardListener, Callback<Any?> {

    override fun onFailure(call: Call<Any?>, e: Throwable) {
        val check = Result.failure<Any?>(e)
        (target as CancellableContinuation<Any?>).resumeWith(check)
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A status outside 200 to 299 resumes with an HttpException, so the suspended caller
        // throws instead of receiving a null or error body.
        if (response.isSuccessful) {
            val check = Result.success<Any?>(response.body())
            (target as CancellableContinuation<Any?>).resumeWith(check)
        } else {
            val check = Result.failure<Any?>(HttpException(response))
            (target as CancellableContinuation<Any?>).resumeWith(check)
        }
    }

    override fun construct(): Any {
        val type = target as Type
        // Only a parameterized type such as EnumSet<E> carries the element class. A raw type, or
        // an element argument that is not a concrete Class, is rejected with JsonIOException.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun onButtonClick(p0: Int) {
        val holder = target as MediationHolder
        val config = holder.initConfig
        // Nothing is sent when either the config or its callback is missing.
        if (config != null && config.getInitCallback() != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(8095, p0)
            holder.initConfig.getInitCallback().call(8212, builder.build(), Void::class.java)
        }
    }

    override fun onReward(p0: Map<String, Any>?) {
        androidx.constraintlayout.core.b_2.h("onReward map = ", p0)

        val holder = target as RewardHolder
        // Without a caller, the reward is only logged.
        if (holder.caller != null) {
            val builder = MediationValueSetBuilder.create()
            builder.add(50010, p0)
            holder.caller.call(60007, builder.build(), Void::class.java)
        }
    }
}
