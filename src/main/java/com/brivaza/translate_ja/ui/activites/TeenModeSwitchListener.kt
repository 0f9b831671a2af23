/*
 * Reacts to the teen-mode switch by asking TeenUtils to change the mode only when the new checked
 * state differs from the stored one, passing one callback for the result and one that reverts to
 * the old state.
 */
package com.brivaza.translate_ja.ui.activites

import android.widget.CompoundButton
import com.brivaza.translate_ja.utils.TeenUtils

class TeenModeSwitchListener(private val activity: CommonSettingActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val oldState = TeenUtils.isTeenModeOn()
        if (isChecked != oldState) {
            TeenUtils.updateTeenModel(
                activity,
                isChecked,
                SwitchResultCallback(activity, isChecked),
                SwitchRevertCallback(activity, oldState)
            )

        }
    }
}
