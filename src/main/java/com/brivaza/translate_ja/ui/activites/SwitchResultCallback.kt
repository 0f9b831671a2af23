/*
 * Handles the result of a teen-mode toggle. A null result means password verification failed, so
 * it shows a toast and flips the switch back. True or false shows a toast saying teen mode was
 * turned on or off.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Switch
import android.widget.Toast
import com.brivaza.translate_ja.App
import com.brivaza.translate_ja.R

class SwitchResultCallback(private val activity: CommonSettingActivity, private val isChecked: Boolean):(Boolean?) -> Unit {
    override fun invoke(result: Boolean?) {
        if(result == null){
            Toast.makeText(App.holder.getContext(), "密码验证失败", Toast.LENGTH_SHORT).show()
            activity.findViewById<Switch>(R.id.switch_teen).isChecked = !isChecked
            return
        }
        val text = if(result) "已打开青少年模式" else "已关闭青少年模式"
        Toast.makeText(App.holder.getContext(), text, Toast.LENGTH_SHORT).show()
    }
}
