/*
 * Holds the picker sheet's views; the private constructor leaves inflate as the only way in, and
 * the root is built detached, so the parent only supplies layout parameters.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.alnonor.sdk.R

/**
 * The views of layout kulfy_gif_dialog, looked up once.
 */
class KulfyGifDialogBinding private constructor(val root: View) {
    /**
     * Each lookup runs once, in the constructor; an id missing from the layout makes its non-null
     * property throw there, not at first use.
     */
    val logoImage: ImageView = root.findViewById(R.id.logoImage)
    val searchInput: EditText = root.findViewById(R.id.searchInput)
    val clearInput: View = root.findViewById(R.id.clearInput)
    val searchProgressBar: ProgressBar = root.findViewById(R.id.searchProgressBar)
    val suggestionList: RecyclerView = root.findViewById(R.id.suggestionList)
    val languageList: RecyclerView = root.findViewById(R.id.languageList)
    val keywordList: RecyclerView = root.findViewById(R.id.keywordList)
    val recyclerView: RecyclerView = root.findViewById(R.id.recyclerView)
    val progressBar: ProgressBar = root.findViewById(R.id.progressBar)
    val noDataLayout: View = root.findViewById(R.id.noDataLayout)
    val downloadingLayout: View = root.findViewById(R.id.downloadingLayout)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): KulfyGifDialogBinding {
            // attachToRoot is false, so the caller must add root to a parent itself.
            return KulfyGifDialogBinding(inflater.inflate(R.layout.kulfy_gif_dialog, parent, false))
        }
    }
}
