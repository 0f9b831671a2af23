/*
 * Small Android helpers: showing toasts and snackbars, naming an Activity, hashing text to MD5
 * hex, attaching fragments, null-tolerant emptiness checks and Gson conversion to and from JSON.
 * Each is a standalone function with no shared state.
 */
package com.brivaza.translate_ja.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.security.MessageDigest

/**
 * toast
 */
fun Context.showToast(text: CharSequence, longTime: Boolean = false) {
    val time = if (longTime) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
    Toast.makeText(this, text, time).show()
}

/**
 * 获取当前Activity的名字TAG
 */
fun Activity.TAG(): String = componentName.shortClassName

/**
 * 获取md5
 */
fun String.md5(): String {
    val hash = MessageDigest.getInstance("MD5").digest(toByteArray())
    val sBuilder = StringBuilder()
    for (b in hash) {
        // Masking with 0xff turns a signed byte into 0..255, so -1 becomes "ff"; a single digit
        // such as "a" (10) gets a leading 0, which keeps the result at 32 hex characters.
        val sTemp = (b.toInt() and 0xff).toString(16)
        if (sTemp.length < 2) sBuilder.append(0)
        sBuilder.append(sTemp)
    }
    println("$this get md5= $sBuilder")
    return sBuilder.toString()
}

fun FragmentManager.addFragment(
    id: Int, fm: Fragment, addToBack: Boolean = false,
) {
    // A fragment that is already attached is removed in its own committed transaction first; the
    // add below is then queued after it.
    if (fm.activity != null) {
        beginTransaction().remove(fm).commit()
    }
    val t = beginTransaction()
    if (addToBack) {
        t.addToBackStack(null)
    }
    t.add(id, fm).commit()
}

fun <T> isNotEmpty(coll: Collection<T>?): Boolean = coll != null && !coll.isEmpty()

/**
 * Only null and "" give false; " " counts as not empty.
 */
fun isNotEmpty(coll: String?): Boolean = coll != null && coll.length > 0

fun showSnakeBar(
    view: View,
    text: String,
    duration: Int = Snackbar.LENGTH_SHORT,
    actionText: String = "",
    action: () -> Unit,
) {
    Snackbar.make(view, text, duration)
        .setAction(actionText) { action() }.show()
}

/**
 * The reified type gives Gson a runtime class; any parse exception is printed and turned into
 * null.
 */
inline fun <reified T : Any> String.toGsonObj(): T? {
    return try {
        Gson().fromJson(this, T::class.java)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Any.toJsonString(): String = Gson().toJson(this)
