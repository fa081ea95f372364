/*
 * Forwards each GIF chosen in a GIFAdapter list to the owning GifPickerDialog's onGifSelected
 * handler.
 */
package i

import com.alnonor.sdk.data.models.GIFDetailModel
import com.alnonor.sdk.ui.adapter.GIFAdapter

class GifSelectionListener(@JvmField val gifPicker: GifPickerDialog): GIFAdapter.Callback {
    override fun onGIFSelection(gifDetailModel: GIFDetailModel) {
        gifPicker.onGifSelected(gifDetailModel)
    }
}
