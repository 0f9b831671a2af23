/*
 * Declares a BaseHolder for untyped Any rows with a protected constructor.
 */
package com.brivaza.base.ui.adapter

class ViewBinderCreateHolder1 protected constructor():BaseHolder<Any>(null) {
    override fun bindData(adapter: RVSimpleAdapter<Any>, data: Any) {
        throw NullPointerException()
    }
}
