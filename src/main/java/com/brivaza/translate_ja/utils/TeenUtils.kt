/*
 * Holds teen-mode helpers on a companion object. The on/off flag and the password are read from
 * AppPrefs.store.prefs under "state_teen_mode" and "teen_psw". One shared ConfirmDialog shows the
 * restricted-hours notice, and updateTeenModel asks for the password through TeenPswDialog before
 * writing the flag. The read helpers catch their own exceptions: a stored value that cannot be
 * read is removed and the default is returned.
 */
package com.brivaza.translate_ja.utils

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.brivaza.translate_ja.ui.activites.CommonSettingActivity
import com.brivaza.translate_ja.ui.dialog.ConfirmDialog
import com.brivaza.translate_ja.ui.dialog.TeenPswDialog
import com.drarorix.base.manager.AppPrefs
import com.drarorix.base.ui.DialogConfig
import kotlin.reflect.KClass

class TeenUtils {
    companion object {
        // 青少年模式在忙 弹出的弹框
        val confirmDialog = ConfirmDialog()
        fun isTeenModeOn(): Boolean {
            var teenMode = false
            val store = AppPrefs.store
            try {
                // 按类型读取，读取失败时删除该项
                val type: KClass<*> = Boolean::class
                val value: Any? = when (type) {
                    Boolean::class -> store.prefs.getBoolean("state_teen_mode", false)
                    Int::class -> store.prefs.getInt("state_teen_mode", teenMode as Int)
                    Long::class -> store.prefs.getLong("state_teen_mode", teenMode as Long)
                    Float::class -> store.prefs.getFloat("state_teen_mode", teenMode as Float)
                    String::class -> store.prefs.getString("state_teen_mode", teenMode as String)
                    else -> throw Exception("not support:" + Boolean::class.javaObjectType)
                }
                (value as? Boolean)?.let { teenMode = it }
            } catch (e: Exception) {
                e.printStackTrace()
                store.remove("state_teen_mode")
            }
            return teenMode
        }

        fun getTeenPassword(): String {
            var password = ""
            val store = AppPrefs.store
            try {
                // 按类型读取，读取失败时删除该项
                val type: KClass<*> = String::class
                val value: Any? = when (type) {
                    Boolean::class -> store.prefs.getBoolean("teen_psw", password as Boolean)
                    Int::class -> store.prefs.getInt("teen_psw", password as Int)
                    Long::class -> store.prefs.getLong("teen_psw", password as Long)
                    Float::class -> store.prefs.getFloat("teen_psw", password as Float)
                    String::class -> store.prefs.getString("teen_psw", "")
                    else -> throw Exception("not support:" + String::class.java)
                }
                (value as? String)?.let { password = it }
            } catch (e: Exception) {
                e.printStackTrace()
                store.remove("teen_psw")
            }
            return password
        }

        /**
         * 青少年模式限制时段的提示弹框
         *
         * @param context AppCompatActivity
         */
        fun showTeenModelDialog(context: AppCompatActivity) {
            // Returning early keeps the shared dialog from being shown a second time while it is
            // already up.
            if (confirmDialog.isVisible) return
            //弹框设置
            val config: DialogConfig = confirmDialog.config
            // Neither a back press nor an outside tap dismisses the notice, so it stays until a
            // button is used.
            config.cancelable = false
            config.cancelOnTouchOutside = false
            //文本设置
            confirmDialog.title = "提示"
            confirmDialog.message =
                "该时段为青少年模式限制使用时段，如果您是家长，请在关闭青少年模式后继续使用，如果您是青少年/儿童，请合理在规定时间（22：00 - 06：00）内使用"
            confirmDialog.setRightButton("前往关闭") {
                // The activity comes from the dialog itself, and the launch is skipped if the
                // dialog is no longer attached.
                confirmDialog.activity?.let { it.startActivity(Intent(it, CommonSettingActivity::class.java)) }
                false
            }
            confirmDialog.setMiddleButton("退出APP") {
                // Ends the whole process at once, not just the current activity.
                System.exit(0)
                false
            }
            confirmDialog.show(context.supportFragmentManager, "net_dialog")
        }

        /**
         * 关闭或者打开青少年模式
         *
         * @param context AppCompatActivity
         * @param switch Boolean true 打开 false 关闭
         * @param callBack ((Boolean?) -> Unit)?
         * @param cancelCallBack Function0<Unit>?
         */
        fun updateTeenModel(
            context: AppCompatActivity,
            switch: Boolean,
            callBack: ((Boolean?)->Unit)?, //Boolean? 表示失败成功 等于 null 表示失败 其他表示成功
            cancelCallBack: (() -> Unit)?
        ) {
            val fragment = TeenPswDialog()
            // The flag is written only after a passed check, and commit finishes the write before
            // callBack runs.
            fragment.onPasswordResult = {
                if(it) {
                    val editor = AppPrefs.store.prefs.edit()
                    editor.putBoolean("state_teen_mode", switch)
                    editor.commit()
                }
                callBack?.invoke(if(it) switch else null)
            }
            // Cancelling leaves the stored flag unchanged and only runs cancelCallBack, if one was
            // given.
            fragment.onCancel={cancelCallBack?.invoke()}
            fragment.show(context.supportFragmentManager,"updateTeenModel")
        }
    }
}
