package com.alnonor.sdk

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    private val host = PickerHost()
    /**
     * A new instance, and with it a fresh host, server and sheet, is built for each test.
     */
    private val sheet = host.open()
    private val languages = sheet.requireView().findViewById<RecyclerView>(R.id.languageList)
    private val keywords = sheet.requireView().findViewById<RecyclerView>(R.id.keywordList)
    private val suggestions = sheet.requireView().findViewById<RecyclerView>(R.id.suggestionList)
    private val gifs = sheet.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private val search = sheet.requireView().findViewById<EditText>(R.id.searchInput)
    /**
     * te01 to te10: the first page of ten for Telugu and Dance.
     */
    private val danceFirstPage = (1..10).map { "te%02d".format(it) }

    @After
    fun close() = host.close()

    private fun browsed() = host.waitFor { gifs.gifIds() == danceFirstPage }

    @Test
    fun browseShowsLanguagesKeywordsAndFirstPage() {
        browsed()
        // Only the first four chip texts are compared; index 3, Telugu, is the selected language.
        assertEquals(listOf("English", "Hindi", "Tamil", "Telugu") to 3, languages.chips().run { first.take(4) to second })
        assertEquals(listOf("Dance", "Happy", "Funny") to 0, keywords.chips())
        assertEquals(View.VISIBLE, gifs.visibility)
        assertEquals(View.GONE, sheet.requireView().findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun languageChangeLoadsThatLanguagesFirstPage() {
        browsed()
        // Child 1 is Hindi: the GIFs and the keyword row both reload for it, and the first keyword
        // is selected again.
        languages.getChildAt(1).performClick()
        host.waitFor { gifs.gifIds() == listOf("hi01", "hi02") }
        assertEquals(listOf("Diwali", "Festival", "Namaste") to 0, keywords.chips())
        languages.getChildAt(3).performClick()
        browsed()
        assertEquals(3, languages.chips().second)
    }

    @Test
    fun keywordTapReloadsTheList() {
        browsed()
        // The observer starts recording here, so only insertions after the tap are seen.
        val inserted = gifs.insertions()
        // Child 1 is Happy, which has three Telugu GIFs.
        keywords.getChildAt(1).performClick()
        host.waitFor { gifs.gifIds() == listOf("te01", "te13", "te14") }
        assertEquals(1, keywords.chips().second)
        // the emptied list asks for no next page, so the GIFs replace the list, not append to it
        assertEquals(emptyList<Pair<Int, Int>>(), inserted)
    }

    @Test
    fun suggestionsFromThreeCharactersAndTheirTap() {
        browsed()
        search.setText("da")
        host.idle()
        // Two typed characters send no tag request.
        assertFalse(host.api.requests.any { it.contains("getTags") })
        search.setText("dan")
        // At three characters the suggestion row shows the one matching tag, with nothing selected
        // (-1).
        host.waitFor { suggestions.visibility == View.VISIBLE && suggestions.childCount == 1 }
        assertEquals(listOf("Dance") to -1, suggestions.chips())
        keywords.getChildAt(1).performClick()
        host.waitFor { gifs.gifIds().size == 3 }
        // Tapping the suggestion searches Dance again and clears the keyword selection.
        suggestions.getChildAt(0).performClick()
        host.waitFor { gifs.gifIds() == danceFirstPage }
        assertEquals(-1, keywords.chips().second)
    }

    @Test
    fun searchActionSearchesTrimmedTextAndClearEmptiesIt() {
        browsed()
        search.setText("   ")
        // Blank text searches nothing and leaves the page as it was.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.idle()
        assertEquals(danceFirstPage, gifs.gifIds())
        search.setText("  happy ")
        // The text is trimmed, so this matches the Happy keyword's three GIFs.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { gifs.gifIds() == listOf("te01", "te13", "te14") }
        sheet.requireView().findViewById<View>(R.id.clearInput).performClick()
        assertEquals("", search.text.toString())
    }

    @Test
    fun nextPageAppendsAfterATrendingKeywordAndAfterATypedSearch() {
        browsed()
        val inserted = gifs.insertions()
        // A scroll far past the end asks for the next page; offset 10 brings the last two of
        // twelve, inserted as one range of two at position 10.
        gifs.scrollBy(100_000, 0)
        host.waitFor { gifs.gifIds() == danceFirstPage + listOf("te11", "te12") }
        assertEquals(listOf(10 to 2), inserted)
        search.setText("dance")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { gifs.gifIds() == danceFirstPage }
        gifs.scrollBy(100_000, 0)
        host.waitFor { gifs.gifIds() == danceFirstPage + listOf("te11", "te12") }
        // the page after the last one is empty and keeps the list
        gifs.scrollBy(100_000, 0)
        host.waitFor { host.api.requests.any { it.contains("offset=12") } }
        // The request log only proves the request was sent; the sleep and idle let its empty
        // answer arrive before the size is checked.
        Thread.sleep(200)
        host.idle()
        assertEquals(12, gifs.gifIds().size)
        assertEquals(View.VISIBLE, gifs.visibility)
        // a failing next page keeps the GIFs shown
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { gifs.gifIds() == danceFirstPage }
        host.api.stop()
        gifs.scrollBy(100_000, 0)
        host.idle()
        Thread.sleep(200)
        // The progress bar hides after the failure while the first page stays.
        host.waitFor { sheet.requireView().findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals(danceFirstPage, gifs.gifIds())
        assertEquals(View.VISIBLE, gifs.visibility)
    }

    @Test
    fun searchWithNoResultsOrFailingShowsTheNoDataLayout() {
        browsed()
        val noData = sheet.requireView().findViewById<View>(R.id.noDataLayout)
        // An empty result shows the no-data layout and makes the list invisible, not gone.
        search.setText("sunrise")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { noData.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, gifs.visibility)
        search.setText("happy")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { gifs.visibility == View.VISIBLE && noData.visibility != View.VISIBLE }
        // A failed search shows the same no-data layout as an empty one.
        host.api.stop()
        search.setText("dance")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        host.waitFor { noData.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, gifs.visibility)
    }
}
