/*
 * Shows a progress dialog whose mode and limits come from fragment arguments: KEY_STYLE picks the
 * layout, KEY_TITLE the title text and KEY_MAX the maximum. Style 1 shows the horizontal bar
 * progress1; any other value shows progress2 with its lattice text. onViewReady resets the shown
 * progress to zero and the percent label to 0.0%.
 */
package com.brivaza.base.ui.dialogs

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.brivaza.base.databinding.BaseDialogProgressBinding
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams
import com.brivaza.base.utils.ScreenUtils
import app.context.AppContext

class ProgressDialog :
    BaseDialog<BaseDialogProgressBinding>(
        dialogParams = DialogParams(
            width = (ScreenUtils.getScreenWidth(AppContext.context) * 0.9).toInt(),
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            gravity = Gravity.CENTER,
            fullWidth = true,
            cancelable = false,
            dimAmount = 0.7f
        )
    ) {
    open protected var style: Int = 1
    open  protected var max: Int = 100
    private val lattice: Int = 1

    override fun onViewReady(view: View) {
        // Missing arguments give style 1, but a bundle without KEY_STYLE gives getInt's 0 and so
        // the non-horizontal layout.
        style = arguments?.getInt(KEY_STYLE) ?: 1
        // Missing arguments or a missing KEY_TITLE show an empty title.
        val msg = arguments?.getString(KEY_TITLE) ?: ""
        binding!!.tvTitle.text = msg
        val horizontal = style == 1
        binding!!.progress1.visibility = if (horizontal) View.VISIBLE else View.GONE
        binding!!.tvLatticeProgress.visibility = if (horizontal) View.GONE else View.VISIBLE
        binding!!.progress2.visibility = if (horizontal) View.GONE else View.VISIBLE
        // A missing KEY_MAX yields 100, whether or not arguments exist.
        max = arguments?.getInt(KEY_MAX, 100) ?: 100
        val curLattice = lattice
        if (horizontal) {
            binding!!.progress1.max = max

        } else {
            binding!!.progress2.max = max
            binding!!.progress2.setLattice(curLattice)
        }

        if(style == 1){
            binding!!.progress1.progress = 0
        }
        else {
            binding!!.progress2.progress = 0
            val x = 0
            // x / max is integer division; with x 0 and lattice 1 the text reads 0/1.
            binding!!.tvLatticeProgress.text =
                "${x / max}/$curLattice"
        }

        val radio = 0f / max

        // With progress 0, radio is 0 and the label reads 0.0%; %% prints a literal percent sign.
        binding!!.tvPercent.text = String.format("%.1f%%", radio * 100)
    }

    companion object {

        const val KEY_STYLE = "KEY_STYLE"
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MAX = "KEY_MAX"

    }

}
