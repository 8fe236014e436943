package app.ui

import android.os.Environment
import android.util.Log
import timber.log.Timber
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A Timber tree that appends each log line to `<packageName>/log.txt` in external storage, for
 * example "2024-05-01 12:00:00.000 D/MainActivity: message".
 */
class FileLoggingTree(packageName: String) : Timber.DebugTree() {

    private val file = File(Environment.getExternalStorageDirectory(), "$packageName/log.txt")
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Log.VERBOSE to Log.ASSERT.
        val level = "VDIWEA".getOrElse(priority - Log.VERBOSE) { '?' }
        try {
            file.parentFile?.mkdirs()
            file.appendText("${dateFormat.format(Date())} $level/$tag: $message\n")
        } catch (e: IOException) {
            // Logging must not fail the caller; the line is dropped.
        }
    }
}
