package apk

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.brivaza.base.utils.MD5Utils
import java.io.File

/**
 * Where the app-update download is kept and how the downloaded APK is handed to the installer.
 */
object ApkUtils {

    /** A file name (without extension) fixed for one URL: the URL's MD5. */
    @JvmStatic
    fun getFileName(url: String): String = MD5Utils.md5(url)

    @JvmStatic
    fun getDownloadDir(context: Context): File {
        val dir = context.getExternalFilesDir("download") ?: File(context.filesDir, "download")
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /** Opens the package installer on the APK; from Android 7 through the given FileProvider. */
    @JvmStatic
    fun installApk(context: Context, file: File, fileProvider: String?) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context, fileProvider ?: "${context.packageName}.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }
}
