/*
 * Provides an open DialogFragment base that inflates a given layout, sizes and places its window
 * from a DialogOption, and runs an optional callback on dismiss. Creation sets a frameless
 * transparent style, onActivityCreated then applies the option to the window, and subclasses set
 * up their views through initView.
 */
package com.brivaza.translate_ja.ui.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import com.brivaza.translate_ja.R

open class BaseDialog(var layoutId: Int, var option: DialogOption = DialogOption()) :
    DialogFragment() {

    /**
     * Runs after the fragment's own dismiss handling; setting it to null turns it off.
     */
    var onDismiss: (() -> Unit)? = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog?.window?.let { window ->
            println("window= ${window.attributes}")
            effectOpttion(window)
        }
    }

    /**
     * Final, so subclasses set up their views only by overriding initView, which receives the
     * inflated layout.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.initView(view)
    }

    /**
     * Each null option field keeps the window's default, and the params are written back at the
     * end so the size and gravity changes take effect.
     */
    private fun effectOpttion(window: Window) {
        this.isCancelable = option.cancleable
        val params = window.attributes
        option.bgColor?.let {
            window.setBackgroundDrawable(it)
        }
        option.width?.let {
            params.width = it
        }
        option.height?.let {
            params.height = it
        }
        option.gravity?.let {
            params.gravity = it
        }
        window.attributes = params
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    open fun initView(view: View) {}
}
