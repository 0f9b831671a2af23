/*
 * Wraps a value cast to T; the action argument is not kept.
 */
package app.adapter

import com.brivaza.base.ui.adapter.AdapterDataAction

/**
 *
 * ActionValue RV-Item实体类
 *
 */
class ActionValue<T>(action: AdapterDataAction, value: Any?) {

    val value: T? = value as T
}
