/*
 * Shows a list of values in a single-choice dialog and reports the tapped row through
 * onItemSelected. The caller sets title, datas, selectedIndex, converter and onItemSelected before
 * the view is ready. onViewReady then wraps datas as SelectableItem rows, keeps at most one row
 * selected, fills a RecyclerView with dividers in the theme's primary colour, and closes after a
 * pick or on cancel. Size, dimming and cancelability come from dialogParams, evaluated each time a
 * dialog is constructed.
 */
package com.brivaza.base.ui.dialogs

import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ViewBindingBinder
import app.context.AppContext
import com.brivaza.base.bean.SelectableItem
import com.brivaza.base.databinding.DialogSelectListBinding
import com.brivaza.base.databinding.ItemDialogSelectListBinding
import com.brivaza.base.ui.adapter.SelectedAdapter
import com.brivaza.base.ui.base.BaseDialog
import com.brivaza.base.ui.base.DialogParams
import com.brivaza.base.ui.widgets.ColorDividerItemDecoration
import com.brivaza.base.utils.ScreenUtils

class SelectListDialog<D> : BaseDialog<DialogSelectListBinding>(dialogParams()) {

    var title: String? = null
    var datas: List<D> = listOf()
        get() = field
        set(value) {
            field = value
        }
    var onItemSelected: ((position: Int, data: D) -> Unit)? = null
        get() = field
        set(value) {
            field = value
        }
    /**
     * -1 means no row starts selected; an index outside datas also selects nothing, since no
     * position matches it.
     */
    var selectedIndex = -1
        get() = field
        set(value) {
            field = value
        }
    /**
     * The default uses toString, which gives "null" for a null item.
     */
    var converter: ((D) -> String) = { it.toString() }

    /**
     * Binds the rows of the dialog's list; labels come from the owner's converter.
     */
    class SelectListBinder(owner: SelectListDialog<*>) :
        ViewBindingBinder<SelectableItem<Any?>, ItemDialogSelectListBinding>() {
        /**
         * The cast to SelectListDialog<Any?> is unchecked, and since generics are erased it never
         * fails at runtime.
         */
        val owner = owner as SelectListDialog<Any?>
    }


    override fun onViewReady(view: View) {
        // Without a callback a pick would have no effect, so the dialog closes as soon as its view
        // is ready.
        if (onItemSelected == null) {
            dismiss()
            return
        }
        val adapter = SelectedAdapter<D>(SelectedAdapter.MODE.SINGLE, SelectListBinder(this))
        val list = datas.mapIndexed { i, v ->
            SelectableItem(v, selectedIndex == i)
        }
        // In SINGLE mode the first selected row keeps its flag and later ones are cleared, for
        // example flags [false, true, true] become [false, true, false].
        when (adapter.mode) {
            SelectedAdapter.MODE.SINGLE -> {
                // only the first selected item stays selected
                var previous: SelectableItem<D>? = null
                list.forEach {
                    if (it.selected) {
                        if (previous != null) {
                            it.selected = false
                        } else {
                            previous = it
                        }
                    }
                }
            }

            SelectedAdapter.MODE.NONE -> {
                list.forEach {
                    it.selected = false
                }
            }

            else -> {

            }
        }
        // The adapter's own list is replaced in place, and notifyDataSetChanged then redraws every
        // row.
        adapter.items.let {
            it.clear()
            it.addAll(list)
        }
        adapter.notifyDataSetChanged()
        with(binding!!) {
            tvDialogSelectListTitle.text = title
            tvDialogSelectListTitle.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            rvDialogSelectList.adapter = adapter
            rvDialogSelectList.layoutManager = LinearLayoutManager(requireContext())
            val outValue = TypedValue()
            // With resolveRefs set to true, references are followed, so outValue.data holds the
            // colour value itself.
            requireContext().theme.resolveAttribute(
                com.google.android.material.R.attr.colorPrimary,
                outValue,
                true
            )
            val colorPrimary = outValue.data
            // Both sizes use the system display metrics and are truncated to whole pixels; at
            // density 2.75, 2 dp becomes 5 px and 1 dp becomes 2, then 2.0f.
            rvDialogSelectList.addItemDecoration(
                ColorDividerItemDecoration(
                    colorPrimary,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        2f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1f,
                        Resources.getSystem().displayMetrics
                    ).toInt().toFloat()
                )
            )
            // Each tap passes the row position and the unwrapped value to onItemSelected, then
            // dismisses the dialog.
            adapter.itemClickListener = { position, v ->
                onItemSelected?.invoke(position, v.value)
                dismiss()
            }
            llOprContainer.visibility = View.GONE
            // Action 0 only dismisses the dialog, so cancelling never calls onItemSelected.
            btnDialogSelectListCancel.setOnClickListener(ActionClickListener(0, this@SelectListDialog))
        }
    }

}

/**
 * Width is 90% of the screen width at construction time, truncated to pixels, for example 972 on a
 * 1080-pixel screen; height wraps the content.
 */
private fun dialogParams(): DialogParams {
    val context = AppContext.context
    val width = (ScreenUtils.screenWidth(context) * 0.9).toInt()
    val dialogParams = DialogParams()
    dialogParams.width = width
    dialogParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    dialogParams.gravity = Gravity.CENTER
    dialogParams.fullWidth = false
    dialogParams.cancelable = true
    dialogParams.dimAmount = 0.7f
    return dialogParams
}
