/*
 * Shows a bottom sheet where the user browses and searches GIFs, then hands a chosen one to the
 * host app. Loading runs as a chain of LiveData from SybeZaViewModel: languages arrive first,
 * their success fetches trending keywords for the selected language, and that success builds the
 * keyword list and loads the first page of GIFs. Typing suggests keywords, the search action
 * replaces the list, and scrolling to the end appends the next page, using the current list size
 * as the offset. Selecting a GIF checks storage permission, downloads it through MediaDownloader
 * and passes its Uri to AlnonorMediaCallbacks.
 */
package i

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.sybeza.SybeZaViewModel
import app.sybeza.SybeZaViewModelFactory
import binding.KulfyGifDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alnonor.sdk.R
import com.alnonor.sdk.data.models.GIFDetailModel
import com.alnonor.sdk.data.models.GIFResponseModel
import com.alnonor.sdk.data.models.TrendingKeywordResponse
import com.alnonor.sdk.interfaces.AlnonorMediaCallbacks
import com.alnonor.sdk.ui.adapter.GIFAdapter
import com.alnonor.sdk.ui.adapter.KeywordAdapter
import com.alnonor.sdk.ui.adapter.LanguageAdapter
import com.alnonor.sdk.ui.adapter.SuggestionAdapter
import utils.KBoardUtility
import utils.MediaDownloader
import resource.Resource
import status.ResourceStatus

class GifPickerDialog : BottomSheetDialogFragment() {

    private lateinit var binding: KulfyGifDialogBinding
    private lateinit var viewModel: SybeZaViewModel
    private lateinit var languageAdapter: LanguageAdapter
    private lateinit var keywordAdapter: KeywordAdapter
    private lateinit var suggestionAdapter: SuggestionAdapter
    private lateinit var gifAdapter: GIFAdapter
    /**
     * True while a page request is outstanding. The scroll listener and searchGifsFor set it, and
     * only renderGifs clears it, on SUCCESS or ERROR. While it is set, further scrolling cannot
     * ask again for the same offset.
     */
    private var isLoading: Boolean = false
    /** The keyword of the GIFs shown, which the next page continues. */
    private var shownKeyword: String = ""

    private lateinit var kBoardUtility: KBoardUtility
    /**
     * Assigned only through setMediaCallbacks. onViewCreated and onDismiss read it without an
     * initialization check, so it must be set before the sheet is shown. onGifDownloaded checks it
     * first.
     */
    private lateinit var alnonorMediaCallbacks: AlnonorMediaCallbacks

    companion object Factory {
        private lateinit var accessKey: String

        /**
         * Every create call returns a new dialog, so its permission request is registered with the
         * activity that shows it, and stores the access key that ApiClient sends.
         */
        fun create(accessKey: String): GifPickerDialog {
            this.accessKey = accessKey
            return GifPickerDialog()
        }

        /**
         * Returns the key from the latest create call, or an empty string if create has never run.
         */
        fun getAccessKey(): String {
            if (::accessKey.isInitialized) {
                return accessKey
            }
            return ""
        }
    }

    // Register permission launcher for storage permission
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // The result only informs the user and the download is not retried, so the user taps
            // the GIF again to start it.
            Toast.makeText(requireContext(), "Permission granted. Click Again", Toast.LENGTH_SHORT)
                .show()
        } else {
            Toast.makeText(requireContext(), "Permission not granted", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        this.binding = KulfyGifDialogBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        kBoardUtility = KBoardUtility(requireActivity())
        val viewModelFactory = SybeZaViewModelFactory()
        // The ViewModel is scoped to this fragment, and every observe call below uses the fragment
        // as lifecycle owner.
        viewModel = ViewModelProvider(this, viewModelFactory)[SybeZaViewModel::class.java]

        // Notify app environment of entrance
        alnonorMediaCallbacks.onLoad()

        // Hide the state views until data arrives
        binding.noDataLayout.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.downloadingLayout.visibility = View.GONE
        binding.suggestionList.visibility = View.GONE

        // Attach necessary listeners to the views
        setupListeners()

        // Initialize RecyclerViews with adapters
        binding.suggestionList.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        suggestionAdapter = SuggestionAdapter(SuggestionSelectionListener(this))
        binding.suggestionList.adapter = suggestionAdapter

        // All three lists scroll horizontally. The keyword list gets its layout manager later,
        // when trending keywords succeed.
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        gifAdapter = GIFAdapter(requireContext(), GifSelectionListener(this))
        binding.recyclerView.adapter = gifAdapter

        binding.languageList.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.HORIZONTAL, false
        )
        // languageAdapter and gifAdapter must exist before observeLanguages runs. The success
        // chain it starts reads the selected language and the current GIF count from them.
        languageAdapter = LanguageAdapter(LanguageChangeListener(this))
        binding.languageList.adapter = languageAdapter

        // Observe the languages only once all views are in place
        observeLanguages()

    }

    private fun setupListeners() {
        // Set up listeners for the UI elements
        binding.logoImage.setOnClickListener { view: View -> dismissSheet(view) }

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {
                // Suggestions start at three characters: typing "ca" does nothing, while "cat"
                // requests suggestions. Shortening the text below three leaves the last
                // suggestions as they were.
                if (editable.length >= 3) {
                    onSearchTextChanged(editable.toString())
                }
            }
        })

        // Only the keyboard's search action is consumed. Returning false for other actions leaves
        // them to default handling.
        binding.searchInput.setOnEditorActionListener { view: TextView, actionId: Int, event: KeyEvent? ->
            onSearchAction(
                view, actionId, event
            )
        }
        binding.clearInput.setOnClickListener { view: View -> onClearClicked(view) }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The cast relies on the LinearLayoutManager set in onViewCreated.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (!isLoading) {
                    // With 20 GIFs loaded, the next page is requested once position 19 is
                    // completely visible. An empty list shows no position and asks for none.
                    if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == gifAdapter.listData.size - 1) {
                        // Load the next page
                        startLoading()
                        // startLoading comes first so that scroll events arriving before the
                        // response are ignored.
                        loadNextPage()
                    }
                }
            }
        })
    }

    // ActionListeners
    private fun dismissSheet(view: View) {
        dismiss()
    }

    // --- SearchListeners
    private fun onSearchAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is trimmed, so input of only spaces reaches searchGifsFor as empty and is
            // ignored.
            searchGifsFor(binding.searchInput.text.toString().trim())
            return true
        }
        return false
    }

    private fun onSearchTextChanged(text: String) {
        fetchSuggestions(text)
    }
    // --- /SearchListeners

    private fun onClearClicked(view: View) {
        // Setting empty text fires the text watcher with length 0, which is below the threshold,
        // so no suggestion request follows.
        binding.searchInput.setText("")
    }

    // Handle Observed data
    private fun renderLanguages(resource: Resource<ArrayList<String>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.progressBar.visibility = View.GONE
                // SUCCESS assumes non-null data, otherwise !! throws.
                // Trending keywords are requested only at this point because they need the
                // selected language.
                languageAdapter.setData(resource.data!!)
                languageAdapter.notifyDataSetChanged()
                observeTrendingKeywords()
            }

            ResourceStatus.ERROR -> {
                binding.progressBar.visibility = View.GONE
            }

            ResourceStatus.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun renderTrendingKeywords(resource: Resource<TrendingKeywordResponse>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.progressBar.visibility = View.GONE
                // Each success replaces the keyword adapter, including after a language change. It
                // then loads the first page for the adapter's selected keyword as a new search.
                val keywords = resource.data!!.trending_words
                binding.keywordList.layoutManager = LinearLayoutManager(
                    requireContext(), LinearLayoutManager.HORIZONTAL, false
                )
                keywordAdapter = KeywordAdapter(keywords, KeywordSelectionListener(this))
                binding.keywordList.adapter = keywordAdapter

                gifAdapter.clearData()
                loadGifs(keywordAdapter.getSelectedKeyword(), true)
            }

            ResourceStatus.ERROR -> {
                binding.progressBar.visibility = View.GONE
            }

            ResourceStatus.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
            }
        }
    }

    private fun renderGifs(newSearch: Boolean, resource: Resource<GIFResponseModel>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                isLoading = false
                binding.progressBar.visibility = View.GONE

                val gifList = resource.data!!.data
                var startIndex = 0

                // A new search replaces the list and redraws everything, while a next page appends
                // after the current items. For example, with 20 loaded and 10 arriving, startIndex
                // is 20 and the new items fill positions 20 to 29.
                if (newSearch) {
                    gifAdapter.listData.clear()
                    gifAdapter.listData = gifList
                    gifAdapter.notifyDataSetChanged()
                } else {
                    startIndex = gifAdapter.listData.size
                    gifAdapter.listData.addAll(gifList)
                    gifAdapter.notifyItemRangeInserted(startIndex, gifList.size)
                }
                // Results show when the combined count is non-zero. A new search with no results
                // gives 0 + 0 and shows the no-data layout. An empty extra page after 20 items
                // gives 0 + 20 and keeps the list.
                setResultsVisible((gifList.size + startIndex) != 0)
            }

            ResourceStatus.ERROR -> {
                isLoading = false
                binding.progressBar.visibility = View.GONE
                // A failed new search shows the no-data layout; a failed next page keeps the GIFs shown.
                setResultsVisible(gifAdapter.listData.size != 0)
            }

            ResourceStatus.LOADING -> {
                binding.progressBar.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the no-data layout's space while loading.
                binding.noDataLayout.visibility = View.INVISIBLE
            }
        }
    }

    private fun renderSuggestions(resource: Resource<ArrayList<String>>) {
        when (resource.status) {
            ResourceStatus.SUCCESS -> {
                binding.searchProgressBar.visibility = View.GONE
                val list = resource.data!!

                // A non-empty list fills and shows the suggestion row; an empty one hides it.
                if (list.size > 0) {
                    suggestionAdapter.setData(list)
                    binding.suggestionList.visibility = View.VISIBLE
                } else {
                    binding.suggestionList.visibility = View.GONE
                }
            }

            ResourceStatus.ERROR -> {
                binding.suggestionList.visibility = View.GONE
                binding.searchProgressBar.visibility = View.GONE
            }

            ResourceStatus.LOADING -> {
                binding.searchProgressBar.visibility = View.VISIBLE
                // The row keeps its space while hidden during loading.
                binding.suggestionList.visibility = View.INVISIBLE
            }
        }
    }

    private fun onGifDownloaded(
        urlFileToDownload: String, gifDetailObj: GIFDetailModel, extension: String, filePath: String?
    ) {
        Log.e("Media Dialog", "Downloading Finished")

        // The loader is hidden whether or not a path came back. A null filePath hands nothing to
        // the host.
        binding.downloadingLayout.visibility = View.GONE
        val deeplink = gifDetailObj.deeplink

        // Hand the downloaded file to the host app
        filePath?.let {
            // KBoardUtility turns the path into a Uri, which goes to the host with the source URL
            // and the GIF's deeplink.
            val uri = kBoardUtility.getUri(it)
            if (::alnonorMediaCallbacks.isInitialized) {
                alnonorMediaCallbacks.onMediaDownloaded(uri, urlFileToDownload, deeplink)
            }
        }
    }

    /**
     * Reloads trending keywords for the newly selected language. Their success rebuilds the
     * keyword list and loads GIFs as a new search.
     */
    fun onLanguageChanged() {
        // Action to be taken when language is changed
        observeTrendingKeywords() // Fetches trending keywords after language change

    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetGifs() {
        // Action to be taken when GIFs are reset
        gifAdapter.clearData()
        gifAdapter.notifyDataSetChanged()
        loadGifs(keywordAdapter.getSelectedKeyword(), true)
    }

    private fun startLoading() {
        isLoading = true // Begins the loading process
    }

    /**
     * The offset comes from the current list size inside loadGifs, so each call continues after
     * the items already shown.
     */
    fun loadNextPage() {
        // Continues the search that is shown, whether a trending keyword or typed text
        loadGifs(shownKeyword, false)
    }


    fun searchGifs(keyword: String) {
        searchGifsFor(keyword) // Searches GIFs based on the keyword
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun searchGifsFor(keyword: String) {
        // An empty keyword returns before isLoading or the list is touched.
        if (TextUtils.isEmpty(keyword)) {
            return
        }

        // Load gifs for this keyword
        isLoading = true

        // Clear the last gif list
        if (::gifAdapter.isInitialized) {
            // Clearing first makes the request start at offset 0. The isInitialized guards let
            // this run before the adapters exist.
            gifAdapter.clearData()
        }

        if (::keywordAdapter.isInitialized) {
            // Passes -1 as the selected index, so no trending keyword stays marked while typed
            // results are shown.
            keywordAdapter.selectedKeywordIndex = -1
            keywordAdapter.notifyDataSetChanged()
        }

        loadGifs(keyword, true)
    }

    fun onGifSelected(gif: GIFDetailModel) {
        downloadGif(gif)
    }

    /**
     * Each call observes a fresh LiveData returned by the ViewModel, with the fragment as owner.
     */
    private fun observeLanguages() {
        // This method observes the LiveData object from the ViewModel for changes to the list of languages.
        viewModel.fetchDefaultKeywords().observe(this) { resource: Resource<ArrayList<String>> -> this.renderLanguages(resource) }
    }

    private fun observeTrendingKeywords() {
        // This method observes the LiveData object from the ViewModel for changes to the trending keywords.
        viewModel.getTrendingKeywords(languageAdapter.getSelectedLanguage()).observe(this) { resource: Resource<TrendingKeywordResponse> -> this.renderTrendingKeywords(resource) }
    }

    /**
     * The offset is the number of GIFs held when the call is made: 0 after a clear, or 30 when
     * three pages of ten are shown.
     */
    private fun loadGifs(keyword: String, newSearch: Boolean) {
        // This method loads the GIFs associated with a given keyword.
        shownKeyword = keyword

        viewModel.searchGifs(languageAdapter.getSelectedLanguage(), keyword, gifAdapter.listData.size).observe(this, { resource: Resource<GIFResponseModel> ->
            this.renderGifs(
                newSearch, resource
            )
        })
    }

    private fun setResultsVisible(hasData: Boolean) {
        // This method sets the visibility of the RecyclerView and the no data layout based on whether the data is available.
        if (!hasData) {
            binding.recyclerView.visibility = View.INVISIBLE
            binding.noDataLayout.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.noDataLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * The keyword is trimmed before the request, so "cat " and "cat" ask for the same suggestions.
     */
    private fun fetchSuggestions(keyword: String) {
        // This method fetches suggestions from the ViewModel based on the provided keyword.
        viewModel.suggestKeywords(keyword.trim())
            .observe(this) { resource: Resource<ArrayList<String>> -> this.renderSuggestions(resource) }
    }

    /**
     * Needs READ_EXTERNAL_STORAGE. Without it, only the permission request is launched.
     */
    private fun downloadGif(gifObj: GIFDetailModel) {
        // Checking if storage permission is granted
        val hasPermission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        if (hasPermission) {
            val urlFileToDownload = gifObj.share_url
            val extension = "gif"
            // Only URLs that KBoardUtility does not report as already downloaded are fetched. The
            // loader stays visible until onGifDownloaded runs.
            val isFileDownloaded = kBoardUtility.isFileDownloaded(urlFileToDownload)
            if (isFileDownloaded) {
                // Hands the file already there to the host, as after a download
                onGifDownloaded(urlFileToDownload, gifObj, extension, kBoardUtility.getFile(urlFileToDownload).path)
            } else {
                // Show loader
                binding.downloadingLayout.visibility = View.VISIBLE
                // The callback captures the URL and the GIF object, so onGifDownloaded can pass
                // the deeplink along with the file.
                MediaDownloader(requireActivity(),
                    { filePath -> this.onGifDownloaded(urlFileToDownload, gifObj, extension, filePath) },
                    urlFileToDownload).download()
            }
        } else {
            permissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    }

    /**
     * Must be called before the sheet is shown.
     */
    fun setMediaCallbacks(callbacks: AlnonorMediaCallbacks) {
        this.alnonorMediaCallbacks = callbacks
    }

    /**
     * Pairs with onLoad in onViewCreated and likewise reads the callbacks without a check.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Notify app environment of exit
        alnonorMediaCallbacks.onExit()
    }
}
