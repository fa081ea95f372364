/*
 * Relays LanguageAdapter changes to GifPickerDialog.onLanguageChanged without passing on the new
 * language string.
 */
package i

import com.alnonor.sdk.ui.adapter.LanguageAdapter

class LanguageChangeListener(@JvmField val gifPicker: GifPickerDialog): LanguageAdapter.Callback {
    override fun onLanguageChange(language: String) {
        gifPicker.onLanguageChanged()
    }
}
