/*
 * Routes callbacks from several unrelated interfaces to a single target, whose expected class
 * depends on the method called and, for ad events, on the type code. Ad click and exposure events
 * go to an AdHolder when type is 0 and to an AdListener otherwise. A value callback opens a list
 * screen from a fragment. A JS bridge message is turned into a script and run on the activity's UI
 * thread. Trim items are applied to a path, and the HTTP event factory hands back the target
 * itself. Each method casts target, so the caller must pair the right target with the methods it
 * will use.
 */
package app.codec

import android.content.Context
import android.content.Intent
import android.graphics.Path
import app.log.LogUtils
import app.mediation.AdListener
import app.shape.ShapeItem
import app.shapeutil.ShapeUtils
import com.alipay.sdk.auth.AuthActivity
import com.bykv.vk.openvk.api.proto.Caller
import com.brivaza.translate_ja.ui.activites.DailyListActivity
import com.brivaza.translate_ja.ui.adapters.ValueCallback
import com.brivaza.translate_ja.ui.fragments.TabDailyFragment
import com.qq.e.ads.nativ.NativeADEventListener
import com.qq.e.comm.util.AdError
import com.drarorix.base.repositories.daily.DailyTitle
import okhttp3.Call
import okhttp3.EventListener
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 *
 * DispatchListener 责任分发介入类
 *
 */
class DispatchListener(val type: Int, var target: Any?) : NativeADEventListener, ValueCallback<Any?>, EventListener.Factory {

    /**
     * Type 7 starts with an empty list as target, which is the shape drawPaths reads. Any other
     * type starts with a null target.
     */
    constructor(type: Int) : this(type, if (type == 7) ArrayList<Any>() else null)

    override fun toString(): String {
        return when (type) {
            // Type 5 expects a String target and wraps it in angle brackets; for example, target
            // "x" gives "<x>".
            5 -> "<${target as String}>"
            else -> super.toString()
        }
    }


    override fun onValue(value: Any?) {
        val title = value as DailyTitle
        // A fragment that is no longer attached has no activity, so nothing is started.
        val activity: Context? = (target as TabDailyFragment).activity
        if (activity != null) {
            val intent = Intent(activity, DailyListActivity::class.java)
            intent.putExtra("KEY_TITLE_ID", title.id)
            intent.putExtra("KEY_TITLE_NAME", title.name)
            activity.startActivity(intent)
        }
    }

    fun invokeJsBridge(message: com.alipay.sdk.authjs.a) {
        val activity = target as AuthActivity
        if (activity.a != null) {
            try {
                val json = JSONObject()
                json.put("clientId", message.a)
                json.put("func", message.b)
                json.put("param", message.d)
                json.put("msgType", message.c)
                // The four message fields become one JSON object, passed as the single argument of
                // the bridge call.
                val script = "AlipayJSBridge._invokeJS(" + json.toString() + ")"
                // The script is handed to the UI thread wrapped in a DispatchRunnable with code 1.
                activity.runOnUiThread(DispatchRunnable(1, activity, script))
            } catch (e: JSONException) {
            }
        }
    }

    // Applies every visible trim item to the path, last item first
    fun drawPaths(path: Path) {
        val items = target as ArrayList<*>
        for (i in items.size - 1 downTo 0) {
            val item = items[i] as ShapeItem?
            if (item != null && !item.hidden) {
                // Start and end are divided by 100 and offset by 360 to give fractions; for
                // example, start 25 becomes 0.25 and offset 90 also becomes 0.25.
                ShapeUtils.applyTrimPath(
                    path,
                    item.start.floatValue() / 100.0f,
                    item.end.floatValue() / 100.0f,
                    item.offset.floatValue() / 360.0f
                )
            }
        }
    }

    override fun create(call: Call): EventListener {
        // Every call receives the same target listener instance.
        return target as EventListener
    }


    override fun onADClicked() {
        when (type) {
            0 -> (target as AdHolder).notifyOnClickAd()
            else -> {
                LogUtils.d("onADClicked")
                (target as AdListener).notifyClicked()
            }
        }
    }

    override fun onADError(error: AdError) {
    }

    override fun onADExposed() {
        when (type) {
            0 -> (target as AdHolder).notifyOnShowAd()
            else -> {
                LogUtils.d("onADExposed")
                // Without a caller, the exposure is only logged.
                val caller: Caller? = (target as AdListener).caller
                if (caller != null) {
                    caller.call(60009, null, Void::class.java)
                }
            }
        }
    }

    override fun onADStatusChanged() {
    }


}
