/*
 * Holds the one view of a search_tag_row item; the private constructor leaves inflate, which
 * builds the row detached from its parent, as the only way in.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnonor.sdk.R

/**
 * The views of layout search_tag_row, looked up once.
 */
class SearchTagRowBinding private constructor(val rootLayout: View) {
    val nameText: TextView = rootLayout.findViewById(R.id.nameText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): SearchTagRowBinding {
            return SearchTagRowBinding(inflater.inflate(R.layout.search_tag_row, parent, false))
        }
    }
}
