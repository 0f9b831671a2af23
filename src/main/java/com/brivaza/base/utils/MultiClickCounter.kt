/*
 * Calls the listener when the reported count equals times and returns false then; any other count
 * returns true.
 */
package com.brivaza.base.utils

import android.view.View

internal class MultiClickCounter(
	private val times: Int,
	private val listener: (View) -> Unit
): (View, Int) -> Boolean
{
	override fun invoke(view: View, count: Int): Boolean {
		return if(count == times) {
			listener(view)
			false
		} else {
			true
		}
	}
}
