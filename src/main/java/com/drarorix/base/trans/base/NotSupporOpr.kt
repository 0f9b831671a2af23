/*
 * An exception that carries only the message passed to it.
 */
package com.drarorix.base.trans.base

class NotSupporOpr(msg: String) : Exception(msg)
