/*
 * DialogFragment base that inflates its ViewBinding by reflection and applies DialogParams to its
 * window. onCreateView reads the VB type argument from the direct superclass and calls that
 * class's static inflate(LayoutInflater, ViewGroup, Boolean). The result is kept in binding until
 * onDestroyView clears it. In onActivityCreated, config sets cancelability, size, gravity and dim,
 * but a dialog recreated from saved state dismisses itself instead. onViewReady is the subclass
 * hook once the view exists, and dismissal invokes onDismissListener.
 */
package com.brivaza.base.ui.base

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.brivaza.base.ui.LoadingController
import com.brivaza.base.ui.LoadingHelper
import java.lang.reflect.ParameterizedType

open class BaseDialog<VB:ViewBinding> @JvmOverloads constructor(
        dialogParams: DialogParams?=null
) : DialogFragment(), LoadingController {
    /**
     * Set in init from the constructor argument, or to default DialogParams when that is null.
     */
    val config: DialogParams
    val onDismissListener: (() -> Unit)? = {
    }
    val loadingHelper = LoadingHelper()

    final override fun showLoading(delayTime: Long?, withText: Boolean) {
        loadingHelper.show(this, delayTime, withText)
    }

    open fun onViewReady(view: View){}

    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A recreated fragment is built through its no-argument constructor, so it would carry
        // default DialogParams; it is dismissed rather than shown again.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        val dialog = dialog ?: return
        val window = dialog.window ?: return
        val windowParams = window.attributes
        println("window= $windowParams")
        // Back-key cancelling and touching outside both follow cancelable.
        isCancelable = config.cancelable

        with(config) {
            // Each attribute is overridden only when its param is non-null; for example, a null
            // width keeps the window's own width.
            width?.let {
                windowParams.width = it.toInt()
            }
            height?.let {
                windowParams.height = it.toInt()
            }
            gravity?.let {
                windowParams.gravity = it.toInt()
            }
            dimAmount?.let {
                // FLAG_DIM_BEHIND must be set for dimAmount to darken the content behind the
                // dialog.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                windowParams.dimAmount = it.toFloat()
            }
        }
        // Attributes are assigned back in one step so the window applies all the changes together.
        window.attributes = windowParams

        getDialog()?.setCanceledOnTouchOutside(config.cancelable)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    var binding: VB? = null

    /**
     * Needs the concrete class to extend BaseDialog directly with a concrete binding class;
     * otherwise the generic superclass has no usable type argument.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)= with((javaClass.genericSuperclass as ParameterizedType)){
        binding = (actualTypeArguments[0] as Class<*>)
            .getDeclaredMethod("inflate",
                LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java
            )
            .invoke(null, layoutInflater,container,false)
                as VB
        binding!!.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view hierarchy.
        binding = null
    }

    final override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
    }

    init {
        config = dialogParams ?: DialogParams()
    }
}
