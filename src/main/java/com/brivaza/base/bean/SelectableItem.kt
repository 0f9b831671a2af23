package com.brivaza.base.bean

/**
 * An item of a selectable list and whether it is selected.
 */
data class SelectableItem<T>(val value: T, var selected: Boolean) {
    var nowDataIsSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
