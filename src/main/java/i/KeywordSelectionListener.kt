/*
 * On a KeywordAdapter selection, calls the dialog's resetGifs and does not pass on the chosen
 * keyword.
 */
package i

import com.alnonor.sdk.ui.adapter.KeywordAdapter

class KeywordSelectionListener(@JvmField val gifPicker: GifPickerDialog): KeywordAdapter.Callback {
    override fun onKeyWordSelection(keyword: String) {
        gifPicker.resetGifs()
    }
}
