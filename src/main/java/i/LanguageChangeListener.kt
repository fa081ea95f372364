package i

import com.alnonor.sdk.ui.adapter.LanguageAdapter

class LanguageChangeListener(@JvmField val gifPicker: GifPicker): LanguageAdapter.Callback {
    override fun onLanguageChange(language: String) {
        // The chosen language string is dropped; only the picker is passed on.
        GifPicker.onLanguageChanged(gifPicker)
    }
}
