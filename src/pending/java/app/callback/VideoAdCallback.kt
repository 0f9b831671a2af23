/*
 * Adapts several callback interfaces onto one constructor argument, which each method casts to the
 * type it needs. The Retrofit callbacks resume it as a coroutine continuation, resolveEntity reads
 * it as an EntityResolverHolder, and the video events read it as a RewardHolder. The object passed
 * in must therefore match whichever methods will fire, or the cast throws ClassCastException. Only
 * the complete and error video events do any work.
 */
package app.callback

import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError

import app.user.UserApiClient

import gdt.AdErrorAdapter
import gdt.RewardHolder

import java.io.IOException

import kotlinx.coroutines.CancellableContinuation

import org.apache.xerces.util.XMLResourceIdentifierImpl
import org.apache.xerces.xni.XNIException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

import xml.InputSourceResolver

class VideoAdCallback(@JvmField val cancellableContinuation: Any?) : UnifiedInterstitialMediaListener, InputSourceResolver,
    Callback<Any?>{
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (cancellableContinuation as CancellableContinuation<*>).resumeWith(Result.failure(t))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // When the check on response.a fails, the coroutine resumes with an HttpException that
        // wraps the whole response.
        if (!response.a.t()) {
            (cancellableContinuation as CancellableContinuation<Any?>).resumeWith(Result.failure(HttpException(response)))
            return
        }
        val body = response.b
        if (body == null) {
            val request = call.request()
            // The message names the declaring class and method of the Retrofit call, taken from
            // the Invocation tag on the request. If that tag is missing, the !! throws before the
            // continuation is resumed.
            val invocation = Invocation::class.java.cast(request.f[Invocation::class.java])!!
            val method = invocation.a
            val e = KotlinNullPointerException("Response from " +
                    method.declaringClass.name +
                    '.' +
                    method.name +
                    " was null but response body type was declared as non-null")
            (cancellableContinuation as CancellableContinuation<Any?>).resumeWith(Result.failure(e))
            return
        }

        (cancellableContinuation as CancellableContinuation<Any?>).resumeWith(Result.success(body))
    }

    override fun resolveEntity(
        name: String?,
        publicId: String?,
        baseURI: String?
    ): org.apache.xerces.dom.e? {
        val i = cancellableContinuation as EntityResolverHolder
        // A holder without a resolver gives null. A resolved input is copied field by field into a
        // new source, and an IOException is rethrown as XNIException.
        val resolver = i.entityResolver ?: return null
        try {
            val input = resolver.resolveEntity(XMLResourceIdentifierImpl(name, publicId, baseURI, null))
            if (input != null) {
                val source = org.apache.xerces.dom.e()
                source.c = input.c
                source.d = input.d
                source.e = input.e
                source.f = input.f
                source.a = input.a
                source.b = input.b
                return source
            }
        } catch (e: IOException) {
            throw XNIException(e)
        }
        return null
    }

    override fun onVideoInit() {

    }

    override fun onVideoLoading() {

    }

    override fun onVideoReady(videoDuration: Long) {
    }

    override fun onVideoStart() {
    }

    override fun onVideoPause() {
    }

    override fun onVideoComplete() {
        UserApiClient.logDebug("onVideoComplete")
        (cancellableContinuation as RewardHolder).caller?.call(60005,null,Void::class.java)
    }

    override fun onVideoError(adError: AdError?) {
        UserApiClient.logDebug("onVideoError adError = $adError")
        val p = (cancellableContinuation as RewardHolder)
        if(p.caller != null) {
            // The error is wrapped in AdErrorAdapter under key 50006 and sent with code 60010.
            // Nothing is built when no caller is set.
            val builder = MediationValueSetBuilder.create()
            builder.add(50006, AdErrorAdapter(adError))
            p.caller?.call(60010,builder.build(),Void::class.java)
        }
    }

    override fun onVideoPageOpen() {
    }

    override fun onVideoPageClose() {
    }
}
