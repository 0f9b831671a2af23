/*
 * Compresses picked images with Luban for the picture selector, reporting each result to the
 * selector's key-value listener keyed by its source. All URIs are queued on one builder that is
 * launched once. CompressCallback maps success to the compressed file's absolute path and failure
 * to null for that source. An empty source list produces one error callback instead.
 */
package com.drarorix.base.img

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import java.io.File
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ImageCompressor : CompressFileEngine {
    class CompressCallback(private val listener: OnKeyValueResultCallbackListener?) : OnNewCompressListener {
        override fun onStart() {
        }

        /**
         * The listener gets the source and the absolute path of the compressed file.
         */
        override fun onSuccess(source: String?, compressFile: File) {
            listener?.onCallback(source, compressFile.absolutePath)
        }

        /**
         * A failed source still gets one callback, with null in place of a path.
         */
        override fun onError(source: String?, e: Throwable?) {
            e?.printStackTrace()
            listener?.onCallback(source, null)
        }
    }

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, listener: OnKeyValueResultCallbackListener?) {
        val builder = Luban.with(context)
        source.forEach { item ->
            // each source becomes a stream provider depending on its type
            when (val data: Any? = item) {
                is String -> builder.load(data)
                is File -> builder.load(data)
                is Uri -> builder.load(data)
                else -> throw IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap")
            }
        }

        val callback = CompressCallback(listener)
        // Sources under 100 KB are passed through; results come back on the main thread.
        builder.ignoreBy(100).setCompressListener(callback)
        if (source.size != 0) {
            // Luban compresses the sources one after another in source order.
            builder.launch()
        } else {
            // With nothing to load, the failure path reports one null result rather than
            // launching.
            callback.onError("", NullPointerException("image file cannot be null"))
        }
    }

}
