/*
 * Declares one generic method that hands a value to a target.
 */
package app.state

interface ValueCallback {
    fun <T> dispatchValue(target: Any, value: T)
}
