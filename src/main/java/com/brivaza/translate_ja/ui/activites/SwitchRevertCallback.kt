/*
 * Puts the activity's teen-mode switch back to the checked state given at construction.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.Switch
import com.brivaza.translate_ja.R

class SwitchRevertCallback(private val activity: CommonSettingActivity,private val save:Boolean):()->Unit {
    override fun invoke() {
        activity.findViewById<Switch>(R.id.switch_teen).isChecked = save
    }
}
