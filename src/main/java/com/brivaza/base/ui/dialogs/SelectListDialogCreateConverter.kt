/*
 * Maps any value, including null, to its toString text, giving "null" for null.
 */
package com.brivaza.base.ui.dialogs

internal object SelectListDialogCreateConverter : Function1<Any?, String> {
    override fun invoke(value: Any?): String {
        return value.toString()
    }
}
