/*
 * Opens a new FileOutputStream on the held file each time it is invoked.
 */
package com.brivaza.base.utils

import java.io.File
import java.io.FileOutputStream

private class SaveToFileStreamCallback(private val file: File): () -> FileOutputStream {
    override fun invoke(): FileOutputStream {
        return FileOutputStream(file)
    }
}
