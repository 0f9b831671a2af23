package com.brivaza.translate_ja.ui.activites

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.brivaza.translate_ja.ui.JAActivity
import com.brivaza.translate_ja.ui.dialog.TeenPswDialog
import com.brivaza.translate_ja.utils.TeenUtils
import com.drarorix.base.manager.AppPrefs

const val TEEN_MODE_UPDATE = 1

/**
 * Resets the teen-mode password: the current password is verified first, and only then is a new
 * one set.
 */
class TeenModeSettingActivity : JAActivity() {

    override fun initView() {
        askPassword { verified ->
            if (!verified) {
                Toast.makeText(this, "密码错误", Toast.LENGTH_LONG).show()
                finish()
            } else if (intent.getIntExtra("mode", 0) == TEEN_MODE_UPDATE) {
                val old = TeenUtils.getTeenPassword()
                AppPrefs.prefs.mmkv.edit().remove("teen_psw").commit()
                // Leaving without a new password keeps the old one, so teen mode is never left unguarded.
                askPassword { finish() }.onDismiss = {
                    if (TeenUtils.getTeenPassword().isBlank()) AppPrefs.prefs.mmkv.edit().putString("teen_psw", old).commit()
                    finish()
                }
            } else {
                finish()
            }
        }
    }

    private fun askPassword(onResult: (Boolean) -> Unit): TeenPswDialog {
        val dialog = TeenPswDialog()
        dialog.onPasswordResult = onResult
        dialog.onCancel = { finish() }
        dialog.show(supportFragmentManager, "teen_psw")
        return dialog
    }

    companion object {
        fun start(activity: Activity, mode: Int) {
            activity.startActivity(Intent(activity, TeenModeSettingActivity::class.java).putExtra("mode", mode))
        }
    }
}
