/*
 * Wraps an inflated gif_item row; the private constructor leaves inflate as the only way in, and a
 * missing ivGiphy id throws at construction because the property is non-null.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.alnonor.sdk.R

/**
 * The views of layout gif_item, looked up once.
 */
class GifItemBinding private constructor(val rootLayout: View) {
    val ivGiphy: ImageView = rootLayout.findViewById(R.id.ivGiphy)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): GifItemBinding {
            return GifItemBinding(inflater.inflate(R.layout.gif_item, parent, false))
        }
    }
}
