/*
 * Holds the one view of a trending_keyword item; the private constructor leaves inflate, which
 * builds the row detached from its parent, as the only way in.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnonor.sdk.R

/**
 * The views of layout trending_keyword, looked up once.
 */
class TrendingKeywordBinding private constructor(val rootLayout: View) {
    val nameText: TextView = rootLayout.findViewById(R.id.nameText)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TrendingKeywordBinding {
            return TrendingKeywordBinding(inflater.inflate(R.layout.trending_keyword, parent, false))
        }
    }
}
