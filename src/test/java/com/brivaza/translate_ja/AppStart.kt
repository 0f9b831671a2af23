package com.brivaza.translate_ja

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start under Robolectric, its host (README): `App` is created through the manifest, the
 * launcher `SplashActivity` starts and the main looper runs, as on a phone. It prints the activity
 * and dialogs that show, with the ids and text of their views, and saves target/screen-N.png.
 * `-Dapp.tap=btnAgree,...` taps views by id name, one after another, printing the screen after each.
 */
@RunWith(PhoneRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class AppStart {
    private val phone by lazy { Phone() }

    @Test
    fun start() {
        phone.launch()
        var shot = 0
        show(shot++)
        for (name in System.getProperty("app.tap", "").split(',').filter { it.isNotBlank() }) {
            println("== tap $name: " + if (phone.tap(name)) "done" else "no such view on screen")
            show(shot++)
        }
    }

    private fun show(n: Int) {
        val roots = phone.windows()
        val activity = phone.resumed
        println("== screen $n: activity ${activity?.javaClass?.name}" + if (activity?.isFinishing != false) " (finished)" else "")
        (activity as? FragmentActivity)?.supportFragmentManager?.fragments?.forEach {
            println("-- fragment ${it.javaClass.name}" + if (it is DialogFragment) " (dialog)" else "")
        }
        for (root in roots) {
            println("-- window: " + if (root === activity?.window?.decorView) "activity" else "dialog or popup")
            dump(root, "  ")
        }
        try {
            val main = roots.first()
            val bitmap = Bitmap.createBitmap(main.width.coerceAtLeast(1), main.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // activity windows first, in the order they opened, then dialogs and popups over them
            roots.sortedBy { (it.layoutParams as? WindowManager.LayoutParams)?.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION }.forEach { it.draw(canvas) }
            val file = File("target/screen-$n.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("-- saved ${file.path}")
        } catch (e: Throwable) {
            println("-- no picture on this machine: $e")
        }
    }

    private fun dump(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) phone.idName(view)?.let { " #$it" } ?: "" else ""
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}$id$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ")
    }
}
