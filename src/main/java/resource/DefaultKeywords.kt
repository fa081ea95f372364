package resource

/**
 * The languages the language row shows; the selected one goes to the API as the language.
 */
object DefaultKeywords {
    val keywords = arrayListOf("english", "hindi", "tamil", "telugu", "marathi")
}
