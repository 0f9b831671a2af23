/*
 * Reflects a sound player's state changes in an icon and a container view. When synthesis starts,
 * the container replaces the icon. While playing, the icon is shown and selected, and on finish or
 * error both views return to the idle layout. At construction the icon gets an ActionClickListener
 * that holds this controller.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import android.widget.ImageView
import android.widget.Toast
import com.brivaza.base.ui.dialogs.ActionClickListener
import com.drarorix.base.common.LanguageText
import com.drarorix.base.manager.SoundPlayer
import com.drarorix.base.manager.StateListener
import com.drarorix.base.manager.TTSState

/**
 * 处理合成成的Tts文件提示播放。
 */
class TtsIconController<T : LanguageText> (
        val root: View,
        val ttsManager: SoundPlayer<T>,
        val text: T
) : StateListener {
    override fun onStateChange(state: TTSState, msg: String?) {
        when (state) {
            TTSState.START -> {
                iconView.visibility = View.GONE
                container.visibility = View.VISIBLE
            }
            TTSState.PLAY_START -> {
                iconView.visibility = View.VISIBLE
                container.visibility = View.GONE

                iconView.isSelected = true
            }
            TTSState.ERROR -> {
                reset()
                // The icon is reset first, and then the player's message is shown as given.
                Toast.makeText(root.context, msg, Toast.LENGTH_SHORT).show()
            }
            TTSState.PLAY_FINISH -> {
                reset()
            }
            else -> {
            }
        }
    }

    val container: View =
            root.findViewById(2131296800)

    val iconView: ImageView =
            root.findViewById(2131296639)

    /**
     * This block must stay below container and iconView. Kotlin runs property initializers and
     * init blocks in declaration order, so moving it higher would touch fields that are not yet
     * assigned.
     */
    init {

        iconView.setOnClickListener(ActionClickListener(8, this))
        reset()
    }

    fun reset() {

        iconView.visibility = View.VISIBLE
        container.visibility = View.GONE

        iconView.isSelected = false
    }
}
