/*
 * Enumerates update, remove and add actions, and wraps data with the chosen action into an
 * ActionValue.
 */
package com.brivaza.base.ui.adapter

import app.adapter.ActionValue

enum class AdapterDataAction {
    UPDATE,REMOVE,ADD;

    fun<T>createData(data:T,position: Int = -1)=ActionValue<T>(this,data)
}
