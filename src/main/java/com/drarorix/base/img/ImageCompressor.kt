package com.drarorix.base.img

import android.content.Context
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import z9.c_2
import z9.d_2
import z9.e
import z9.f_2
import z9.g_2
import z9.i_2

/**
 * Picker compression engine. Each source is reported to the listener with its output path, or with
 * a null path on failure.
 */
class ImageCompressor : CompressFileEngine {
    class CompressCallback(private val listener: OnKeyValueResultCallbackListener?) : i_2 {
        override fun a(source: String?, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        /**
         * A failure still reports the source, with a null path.
         */
        override fun b(source: String?, e: Throwable?) {
            e?.printStackTrace()
            listener?.onCallback(source, null)
        }
    }

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, listener: OnKeyValueResultCallbackListener?) {
        val builder = g_2.a_2().apply {
            a = context
            b = ArrayList()
        }
        source.forEachIndexed { index, item ->
            // each source becomes a stream provider depending on its type
            when (val data: Any? = item) {
                is String -> builder.b.add(e(data, index))
                is File -> builder.b.add(d_2(data, index))
                is Uri -> builder.b.add(f_2(builder, data, index))
                else -> throw IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap")
            }
        }

        val callback = CompressCallback(listener)
        val compressor = g_2().apply {
            a = null
            c = callback
            b = 100
            // Messages sent through this handler are handled on the main thread.
            d = Handler(Looper.getMainLooper(), this)
        }
        val providers = builder.b
        if (providers != null && providers.size != 0) {
            val iterator = providers.iterator()
            // Every provider is queued on the one serial executor, so compressions run one after
            // another in source order. Removing through the iterator empties the list without a
            // ConcurrentModificationException.
            while (iterator.hasNext()) {
                val provider = iterator.next()
                AsyncTask.SERIAL_EXECUTOR.execute(c_2(compressor, builder.a, provider))
                iterator.remove()
            }
        } else {
            // An empty source list still calls back once, with an empty key and a null path.
            callback.b("", NullPointerException("image file cannot be null"))
        }
    }

}
