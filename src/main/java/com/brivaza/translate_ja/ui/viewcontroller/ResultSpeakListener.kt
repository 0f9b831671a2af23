/*
 * On click, launches a coroutine in the host's lifecycle scope that binds the translation result
 * into the view. The host must also be a LifecycleOwner, or the cast throws ClassCastException.
 */
package com.brivaza.translate_ja.ui.viewcontroller

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.drarorix.base.trans.base.TextTransRest
import com.drarorix.base.ui.ManagerHost
import kotlinx.coroutines.launch

/**
 * 点击后在生命周期作用域中启动协程处理翻译结果。
 */
class ResultSpeakListener(
        val ttsOwner: ManagerHost,
        val result: TextTransRest,
        val view: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        (ttsOwner as LifecycleOwner).lifecycleScope.launch {
            TransResultController.bindResult(view, result, ttsOwner)
        }
    }
}
