package app.files

import java.io.File

object FileHelper {

    /**
     * True when the directory exists afterwards: it already was one, or it was created.
     */
    @JvmStatic
    fun createDirIfMissing(path: String?): Boolean {
        if (path.isNullOrBlank()) return false
        val dir = File(path)
        return if (dir.exists()) dir.isDirectory else dir.mkdirs()
    }
}
