/*
 * Declares a singleton object whose members all come from SingletonBase.
 */
package app.dispatch

import app.common.SingletonBase

internal object SharedDispatcherHolder : SingletonBase()
