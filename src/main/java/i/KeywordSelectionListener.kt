package i

import com.alnonor.sdk.ui.adapter.KeywordAdapter

class KeywordSelectionListener(@JvmField val gifPicker: GifPicker): KeywordAdapter.Callback {
    override fun onKeyWordSelection(keyword: String) {
        // The selected keyword is dropped; only the picker is passed on.
        GifPicker.onKeywordSelected(gifPicker)
    }
}
