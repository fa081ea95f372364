/*
 * Loads an image URL into an ImageView through Glide, showing a fixed drawable if loading fails.
 */
package image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alnonor.sdk.R

fun ImageView.loadRoundedImage(url: String) {
    // optionalTransform rounds corners (20 pixel radius) only when the decoded result is a
    // WebpDrawable; other results load unrounded.
    Glide.with(context)
        .load(url)
        .optionalTransform(
            WebpDrawable::class.java,
            WebpDrawableTransformation(RoundedCorners(20))
        )
        .error(R.drawable.bg_light_rectangle)
        .into(this)
}
