package i

import com.alnonor.sdk.data.models.GIFDetailModel
import com.alnonor.sdk.ui.adapter.GIFAdapter

class GifSelectionListener(@JvmField val gifPicker: GifPicker): GIFAdapter.Callback {
    override fun onGIFSelection(gifDetailModel: GIFDetailModel) {
        // Hands the selected GIF to the picker, which receives the full detail model.
        GifPicker.onGifSelected(gifPicker, gifDetailModel)
    }
}
