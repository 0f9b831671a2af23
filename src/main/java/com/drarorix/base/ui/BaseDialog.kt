/*
 * A DialogFragment that inflates the given layout and calls onViewReady once the view exists.
 * After the activity is created, it copies DialogConfig onto the dialog window. Dismissal is
 * passed on to the onDismiss lambda. Loading dialogs are shown through the child fragment manager
 * and only while the fragment is added.
 */
package com.drarorix.base.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

open class BaseDialog(
    @LayoutRes private val layoutRes: Int, config: DialogConfig?
) : DialogFragment(), LoadingCapable {

    /**
     * The default is an empty lambda. It may be set to null, since it is invoked null-safely.
     */
    var onDismiss: (() -> Unit)? = { }

    /**
     * A null config falls back to defaults: cancelable, not cancelled by an outside touch, and
     * window size, gravity, background and dim left unchanged.
     */
    var config = config ?: DialogConfig()

    private val loadingState = LoadingHelper()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, 2131886639)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(layoutRes, container, false)
    }

    open fun onViewReady(parent: View) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A restored instance is dismissed instead of being shown again, and its window setup is
        // skipped.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        dialog?.window?.let { window ->
            println("window= ${window.attributes}")
            setCancelable(config.cancelable)
            // lp is edited and then assigned back to window.attributes, which makes the window
            // apply the changes. Each null config field leaves its attribute as the window had it.
            val lp = window.attributes
            config.background?.let { window.setBackgroundDrawable(it) }
            config.width?.let { lp.width = it }
            config.height?.let { lp.height = it }
            config.gravity?.let { lp.gravity = it }
            // The dim amount only takes effect with FLAG_DIM_BEHIND set, so both are applied
            // together.
            config.dimAmount?.let {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                lp.dimAmount = it
            }
            window.attributes = lp
            dialog?.setCanceledOnTouchOutside(config.cancelOnTouchOutside)
        }
    }

    override fun dismissLoading() {
        loadingState.loading = false
        // The loading dialog is dismissed only while it exists, is attached and has not saved
        // state. A fragment transaction after state is saved throws. The reference is kept, unlike
        // in BaseActivity.
        if (loadingState.dialog != null && !loadingState.dialog!!.isDetached && loadingState.dialog?.isStateSaved != true) {
            loadingState.dialog?.dismiss()
        }
    }

    override fun show3(time: Long?, isCancelable: Boolean) {
        if (isAdded)
            // startShow sets the loading flag itself.
            loadingState.startShow(time, childFragmentManager, lifecycleScope, isCancelable)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
    }

}
