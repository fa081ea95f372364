package utils

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import java.io.File

class KBoardUtility(private val context: Context) {

    /**
     * Gives a GIF cell the row's fixed height and the width that keeps the GIF's aspect ratio.
     */
    fun applySize(imageView: ImageView, width: Int, height: Int) {
        val rowHeight = (ROW_HEIGHT_DP * context.resources.displayMetrics.density).toInt()
        imageView.layoutParams.height = rowHeight
        imageView.layoutParams.width = if (width > 0 && height > 0) rowHeight * width / height else rowHeight
        imageView.requestLayout()
    }

    /**
     * The file a URL downloads to: the URL's last path segment in the app's GIF folder.
     */
    fun getFile(url: String): File {
        val folder = File(context.getExternalFilesDir(null) ?: context.filesDir, "gifs")
        return File(folder, Uri.parse(url).lastPathSegment ?: url.hashCode().toString())
    }

    fun isFileDownloaded(url: String): Boolean {
        return getFile(url).exists()
    }

    fun getUri(path: String): Uri {
        return Uri.fromFile(File(path))
    }

    companion object {
        private const val ROW_HEIGHT_DP = 120

        @JvmStatic
        fun formatText(text: String): String {
            return text.replaceFirstChar { it.titlecase() }
        }
    }
}
