/*
 * Passes a keyword picked from SuggestionAdapter straight to the dialog's searchGifs as the search
 * term.
 */
package i

import com.alnonor.sdk.ui.adapter.SuggestionAdapter

class SuggestionSelectionListener(@JvmField val gifPicker: GifPickerDialog): SuggestionAdapter.Callback {
    override fun onKeyWordSelection(keyword: String) {
        gifPicker.searchGifs(keyword)
    }
}
