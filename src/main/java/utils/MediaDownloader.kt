package utils

import android.app.Activity
import java.io.IOException
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads a URL off the main thread into the file KBoardUtility names for it, then calls back on
 * the main thread with the file's path, or null when the download failed.
 */
class MediaDownloader(
    private val activity: Activity,
    private val callback: (String?) -> Unit,
    private val url: String
) {

    fun download() {
        val file = KBoardUtility(activity).getFile(url)
        thread {
            val path = try {
                URL(url).openStream().use { input ->
                    file.parentFile?.mkdirs()
                    file.outputStream().use { input.copyTo(it) }
                }
                file.path
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
            activity.runOnUiThread { callback(path) }
        }
    }
}
