/*
 * Keeps the loaded configuration and the state of every screen, and makes all the API calls from
 * viewModelScope. startViewModel must run first, because it builds network and loads the
 * configuration that MainActivity renders through configState. Screens read LiveData and Compose
 * state from here and call methods that set a loading flag, launch a request and put the answer
 * back into that state. Navigation goes through the NavigationManager that MainActivity installs.
 * The selected library and account supply libcode and the card's barcode and PIN for each request
 * body.
 */
package com.pritetor.capiramobilev3

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.*
import com.pritetor.capiramobilev3.account.data.*
import com.pritetor.capiramobilev3.account.view.LoadingState
import com.pritetor.capiramobilev3.base.data.*
import com.pritetor.capiramobilev3.base.navigation.*
import com.pritetor.capiramobilev3.base.network.RetrofitClient
import com.pritetor.capiramobilev3.base.network.V3NetworkInterface
import com.pritetor.capiramobilev3.catalog.data.*
import com.pritetor.capiramobilev3.custom.data.V3CarouselItemsJSON
import com.pritetor.capiramobilev3.events.data.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Holds the loaded configuration and every screen's state, and makes the API calls.
 */
class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built on the application, so it outlives the activity. It stores the linked accounts, alert
     * topics and device id.
     */
    val sharedPreferenceFunctions = SharedPreferenceFunctions(application)
    /**
     * Start until startViewModel runs, then Loading, then ResetLibrary, Loaded or NetworkError.
     */
    val configState: MutableState<ConfigState> = mutableStateOf(ConfigState.Start)
    /**
     * Null until AppScaffold creates it; until then navigateByRoute does nothing.
     */
    var navigationManager: NavigationManager? = null
    /**
     * Set only in startViewModel; any call before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var network: V3NetworkInterface
    private var config = V3Config()
    private var library: Library? = null
    private var baseUrl = ""
    /**
     * appCode goes into every request body and, through the client below, into the appcode header.
     */
    private val appCode = application.getString(R.string.app_code)
    val showLoadingIndicator = mutableStateOf(false)
    val originalScreenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE

    val allAccounts = MutableLiveData<List<Account>>(sharedPreferenceFunctions.getAccounts())
    /**
     * Null until a screen chooses an account; accountRequest then sends a null barcode and PIN.
     */
    val selectedAccount = MutableLiveData<Account?>(null)

    fun getConfig(): V3Config = config

    /**
     * With no library, requests carry "" as libcode.
     */
    fun libcode(): String = library?.libcode ?: ""

    /**
     * Loads the configuration of the app, and of the library when one is chosen. Without a
     * library, the library choice is shown.
     */
    fun startViewModel(config: V3Config?, library: Library?, baseUrl: String) {
        // Kept so that retry can repeat the same load.
        this.library = library
        this.baseUrl = baseUrl
        // A null configuration keeps the current one, so a retry doesn't lose what was loaded.
        config?.let { this.config = it }
        // Only a debuggable build writes the calls' bodies (PINs, account data) to the log
        if ((getApplication<Application>().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) == 0)
            RetrofitClient.interceptor.level = HttpLoggingInterceptor.Level.NONE
        // The lambda puts appCode under the appcode header key for the client built on this base
        // URL.
        network = RetrofitClient.getClient(baseUrl) { it.headers["appcode"] = appCode }
            .create(V3NetworkInterface::class.java)
        // Loading is set before the launch, so the spinner shows at once.
        configState.value = ConfigState.Loading
        viewModelScope.launch {
            configState.value = try {
                // A response without a body throws at body()!!, and a parse failure also throws.
                // The catch turns both into NetworkError. A null library sends a null libcode and
                // gets the app-wide configuration.
                val body = network.retrieveV3Config(V3CoreRequest(appCode, library?.libcode)).body()!!.string()
                this@MainViewModel.config = RetrofitClient.gson.fromJson(body, V3Config::class.java)
                // Without a library the configuration is still kept, because the library choice
                // reads it through getConfig.
                if (library == null) ConfigState.ResetLibrary else ConfigState.Loaded(this@MainViewModel.config)
            } catch (e: Exception) {
                ConfigState.NetworkError
            }
        }
    }

    fun retry() = startViewModel(config, library, baseUrl)

    fun navigateByRoute(route: String, label: String = "") {
        navigationManager?.navigateByRoute(route, label)
    }

    /**
     * The log call runs on its own, and any failure is dropped.
     */
    fun onScreenViewAnalytics(identifier: String) {
        viewModelScope.launch {
            try {
                network.requestLogEntry(V3LogPOSTRequest(appCode, libcode(), identifier))
            } catch (ignored: Exception) {
            }
        }
    }

    fun hideLoadingIndicator() {
        showLoadingIndicator.value = false
    }

    /**
     * The body of an account call for the selected account.
     */
    fun accountRequest(account: Account? = selectedAccount.value) =
        V3AccountPOSTRequest(appCode, libcode(), account?.barcode, account?.pin)

    /**
     * A non-blank url opens outside the app through ACTION_VIEW. Otherwise location is used as a
     * route, so an empty or missing url navigates inside the app.
     */
    fun handleCustomButtonClick(location: String, arguments: SelectorArguments?, context: Context) {
        val url = arguments?.url
        if (!url.isNullOrBlank()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } else {
            navigateByRoute(location)
        }
    }

    // Camera: the activity registers the permission request; a granted permission goes on to the
    // screen that asked for it.
    var cameraPermissionLauncher: ActivityResultLauncher<String>? = null
    /**
     * Holds the screen to open once permission is granted; a second request before the answer
     * replaces it.
     */
    private var cameraRoute = ""

    fun cameraPermissionGranted(): Boolean = ContextCompat.checkSelfPermission(
        getApplication(), Manifest.permission.CAMERA
    ) == PackageManager.PERMISSION_GRANTED

    fun checkISBNCamera() = askCameraPermission(scanISBNRoute)

    fun checkSelfCheckoutCamera() = askCameraPermission(selfCheckoutRoute)

    private fun askCameraPermission(route: String) {
        cameraRoute = route
        // Before the activity has registered the launcher, nothing is asked and nothing happens.
        cameraPermissionLauncher?.launch(Manifest.permission.CAMERA)
    }

    fun cameraPermissionResult(granted: Boolean) {
        // A refusal leaves the user on the current screen.
        if (granted) navigateByRoute(cameraRoute)
    }

    // Carousels
    private val homeCarouselResults = MutableLiveData<V3CarouselItemsJSON>()
    private val allCarouselResults = MutableLiveData<List<V3CarouselItemsJSON>>()

    fun getHomeCarouselResults(): LiveData<V3CarouselItemsJSON> = homeCarouselResults

    // Screens ask for the carousels on each composition: one request at a time, none once loaded
    private val carouselRequests = hashMapOf<LiveData<*>, Job>()

    /**
     * Requests are keyed by the LiveData they fill. If home composes twice, the first call starts
     * a job and the second sees it active and returns. Once a value has arrived, every later call
     * returns at once. A failure leaves the value null and the job finished, so the next call
     * tries again.
     */
    private fun <T> loadCarousel(results: MutableLiveData<T>, call: suspend () -> T) {
        if (results.value != null || carouselRequests[results]?.isActive == true) return
        carouselRequests[results] = viewModelScope.launch {
            runCatching { results.value = call() }
        }
    }

    fun getHomeCarouselItems() = loadCarousel(homeCarouselResults) {
        network.retrieveV3HomeCarouselItems(appCode, libcode())
    }

    fun getAllCarouselItems() = loadCarousel(allCarouselResults) {
        network.retrieveV3AllCarouselItems(appCode, libcode())
    }

    fun getAllCarouselResults(): LiveData<List<V3CarouselItemsJSON>> = allCarouselResults

    /**
     * Cancelled jobs stay in the map but are no longer active. With the values null, the next get
     * call loads fresh data, for example after the library changes.
     */
    fun clearCarouselItems() {
        carouselRequests.values.forEach { it.cancel() }
        homeCarouselResults.value = null
        allCarouselResults.value = null
    }

    // region catalog
    private val currentSearchTerm = mutableStateOf("")
    private val catalogSearchResults = MutableLiveData<V3CatalogSearchJSON?>(null)
    private var catalogSearchPage = 1
    private var catalogSearchSource: String? = null
    /**
     * Maps each filter parameter to its chosen values and is sent with every search.
     * changeCatalogFilterParam never leaves an empty list in it.
     */
    val catalogFilterParams = MutableLiveData(HashMap<String, List<String>>())
    val catalogFilterCounter = mutableStateOf(0)
    private val selectedCatalogItem = MutableLiveData<V3CatalogSearchResult?>(null)
    private val catalogItemDetails = MutableLiveData<V3CatalogItemDetailsResponseJSON?>(null)
    private val catalogItemSimilar = MutableLiveData<V3CatalogItemSimilarResult?>(null)
    private val catalogItemReviews = MutableLiveData<List<V3CatalogItemRecommendationsResult>?>(null)
    private val itemRequestState = MutableLiveData(ItemRequestState())

    /**
     * The search term that catalogue search and event search share.
     */
    fun getCurrentSearchTerm(): MutableState<String> = currentSearchTerm

    fun clearCurrentSearchTerm() {
        currentSearchTerm.value = ""
    }

    fun getCatalogSearchResults(): LiveData<V3CatalogSearchJSON?> = catalogSearchResults

    /**
     * Clears results, filters and source but keeps the search term.
     */
    fun searchResultsReset() {
        catalogSearchResults.value = null
        catalogFilterParams.value = hashMapOf()
        catalogFilterCounter.value = 0
        catalogSearchSource = null
    }

    /**
     * A blank term returns before the loading indicator is set.
     */
    fun searchCatalog(page: Int = 1) {
        val term = currentSearchTerm.value.trim()
        if (term.isEmpty()) return
        catalogSearchPage = page
        showLoadingIndicator.value = true
        val request = V3CatalogSearchPOSTRequest(
            appCode, libcode(), term, catalogSearchSource, catalogFilterParams.value, page
        )
        viewModelScope.launch {
            val result = try {
                network.retrieveV3CatalogItems(request)
            } catch (e: Exception) {
                // A failed call becomes an answer with success 0 and the exception's message, so
                // the screen can show why.
                V3CatalogSearchJSON(success = 0, message = e.message)
            }
            // Page 1 replaces the results and later pages append. For example, 20 results shown
            // plus 20 from page 2 gives 40, and on a failed page 2 the 20 shown are kept.
            if (page > 1) {
                result.results = catalogSearchResults.value?.results.orEmpty() + result.results.orEmpty()
            }
            catalogSearchResults.value = result
            hideLoadingIndicator()
        }
    }

    fun loadMoreCatalogResults() {
        val shown = catalogSearchResults.value ?: return
        // For example, 20 shown with totalResults 45 loads page 2. A missing totalResults counts
        // as 0, so no further page is asked for.
        if (shown.results.orEmpty().size < (shown.totalResults ?: 0)) {
            searchCatalog(catalogSearchPage + 1)
        }
    }

    /**
     * The error log is sent on its own, and its failure is ignored.
     */
    fun catalogRequestFailed(message: String) {
        viewModelScope.launch {
            runCatching { network.requestErrorLogEntry(V3ErrorLogPOSTRequest(appCode, message)) }
        }
    }

    /**
     * The filter options of a search source, by its display name (without a source of that name:
     * the default options). Another source forgets the results and filters and searches again.
     */
    fun getCatalogSearchOptions(name: String): List<Options> {
        val parameters = getConfig().searchParameters
        val source = parameters?.sources?.firstOrNull { it.displayName == name }
        // The comparison is on source codes, where null means the default source. A name with no
        // matching source keeps a null source search unchanged, while a real change resets results
        // and filters and searches page 1 again.
        if (source?.source != catalogSearchSource) {
            searchResultsReset()
            catalogSearchSource = source?.source
            searchCatalog()
        }
        // Without a matching source, the configuration's general options are returned, or an empty
        // list.
        return source?.options ?: parameters?.options.orEmpty()
    }

    fun addCatalogFilterParam(parameter: String, value: String) =
        changeCatalogFilterParam(parameter) { it + value }

    fun removeCatalogFilterParam(parameter: String, value: String) =
        changeCatalogFilterParam(parameter) { it - value }

    fun swapCatalogFilterParam(parameter: String, value: String) =
        changeCatalogFilterParam(parameter) { listOf(value) }

    private fun changeCatalogFilterParam(parameter: String, change: (List<String>) -> List<String>) {
        // A new map goes into the LiveData rather than the old one changed in place. A change that
        // leaves no values removes the key: removing "x" from ["x"] drops that parameter. Every
        // change searches page 1 again.
        val params = HashMap(catalogFilterParams.value.orEmpty())
        val values = change(params[parameter].orEmpty())
        if (values.isEmpty()) params.remove(parameter) else params[parameter] = values
        catalogFilterParams.value = params
        searchCatalog()
    }

    fun getSelectedCatalogItem(): LiveData<V3CatalogSearchResult?> = selectedCatalogItem

    fun getCatalogItemDetails(): LiveData<V3CatalogItemDetailsResponseJSON?> = catalogItemDetails

    fun getCatalogItemSimilar(): LiveData<V3CatalogItemSimilarResult?> = catalogItemSimilar

    fun getCatalogItemReviews(): LiveData<List<V3CatalogItemRecommendationsResult>?> = catalogItemReviews

    /**
     * The previous item's details, similar items and reviews are cleared first, so the detail
     * screen never shows them for the new item.
     */
    fun catalogItemSelected(item: V3CatalogSearchResult) {
        selectedCatalogItem.value = item
        catalogItemDetails.value = null
        catalogItemSimilar.value = null
        catalogItemReviews.value = null
        viewModelScope.launch {
            // The three calls run in order inside one runCatching. If the details call fails,
            // similar items and reviews stay null.
            runCatching {
                catalogItemDetails.value = network.retrieveV3CatalogItemDetails(
                    V3CatalogItemDetailsPOSTRequest(appCode, libcode(), item.recordId)
                )
                catalogItemSimilar.value = network.retrieveV3CatalogItemSimilar(
                    appCode, item.isbn ?: "", item.oclc ?: "", item.recordId ?: ""
                )
                catalogItemReviews.value = network.retrieveV3CatalogItemRecommendations(
                    appCode, item.isbn ?: "", item.oclc ?: "", item.goodreads ?: ""
                )
            }
        }
        // Navigation happens at once; the detail screen fills in as the answers arrive.
        navigateByRoute(catalogDetailsRoute)
    }

    fun searchISBN(isbn: String) {
        viewModelScope.launch {
            // Only the first result is used. No result, or a failed call, shows a toast with the
            // scanned ISBN instead.
            val item = runCatching {
                network.requestV3CatalogSearchISBN(V3CatalogSearchPOSTRequest(appCode, libcode(), isbn))
            }.getOrNull()?.results?.firstOrNull()
            if (item != null) {
                catalogItemSelected(item)
            } else {
                val text = getApplication<Application>().getString(R.string.catalog_isbn_not_found, isbn)
                android.widget.Toast.makeText(getApplication(), text, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }

    fun getItemRequestState(): LiveData<ItemRequestState> = itemRequestState

    fun resetItemRequestScreenState() {
        // The new state carries the linked accounts and no response, so the request screen starts
        // empty.
        itemRequestState.value = ItemRequestState(allAccounts.value.orEmpty())
    }

    fun requestCatalogItem(account: Account, pickupLocation: String?) {
        // The request uses the chosen account's card together with the record id of the selected
        // item.
        val request = accountRequest(account).apply {
            recordId = selectedCatalogItem.value?.recordId
            this.pickupLocation = pickupLocation
        }
        showLoadingIndicator.value = true
        viewModelScope.launch {
            val response = try {
                network.requestV3MyAccountPlaceHold(request)
            } catch (e: Exception) {
                V3MyHoldsRequestResponse(success = 0, message = e.message)
            }
            // copy keeps the account list and only adds the response to the request state.
            itemRequestState.value = itemRequestState.value?.copy(response = response)
            hideLoadingIndicator()
        }
    }
    // endregion catalog

    // region events
    private val eventSearchResults = MutableLiveData<V3EventSearchJSON?>()
    /**
     * Set by startEventSearch for the screen to search again, and cleared as soon as searchEvents
     * runs.
     */
    private val shouldReloadEvents = mutableStateOf(false)
    /**
     * Holds the latest request; it serves as the base for the next page and as the check for stale
     * answers.
     */
    private var eventRequest = V3EventPOSTRequest()
    var selectedEvent: V3EventSearchResult? = null

    fun getEventSearchResults(): LiveData<V3EventSearchJSON?> = eventSearchResults

    fun shouldReloadEventResults(): MutableState<Boolean> = shouldReloadEvents

    /** A new event search: the screen searches again with the current term and no parameter. */
    fun startEventSearch() {
        eventSearchResults.value = null
        shouldReloadEvents.value = true
    }

    fun eventResultsReset() {
        eventSearchResults.value = null
    }

    fun searchEvents(term: String, options: HashMap<String, List<String>>) {
        shouldReloadEvents.value = false
        // A fresh search keeps the page that V3EventPOSTRequest sets by default and starts with no
        // earlier results.
        retrieveEvents(V3EventPOSTRequest(appCode, libcode(), term, options), emptyList())
    }

    /** The next page, once the last one has come and while fewer than all results are shown. */
    fun getMoreEvents() {
        val results = eventSearchResults.value ?: return
        if (results.success == 1 && results.results.size < (results.totalResults ?: 0)) {
            retrieveEvents(eventRequest.copy(page = eventRequest.page + 1), results.results)
        }
    }

    private fun retrieveEvents(request: V3EventPOSTRequest, previous: List<V3EventSearchResult>) {
        // The request is stored before the call. If a new search starts while page 2 is loading,
        // eventRequest changes, the identity check below fails, and page 2's answer is dropped.
        eventRequest = request
        // The results already shown stay visible, with this request's options, while the next
        // answer loads.
        eventSearchResults.value = V3EventSearchJSON(results = previous, options = request.options)
        showLoadingIndicator.value = true
        viewModelScope.launch {
            val response = runCatching { network.retrieveV3Events(request) }.getOrElse { V3EventSearchJSON(success = 0) }
            // A replaced search's answer is dropped; after a failure requestFailed hides the indicator.
            if (request === eventRequest) {
                eventSearchResults.value = response.apply {
                    // Page 1 has no earlier results, so later pages build up one list: 10 shown
                    // plus 10 new gives 20.
                    results = previous + results
                    options = request.options
                }
                if (response.success == 1) hideLoadingIndicator()
            }
        }
    }
    // endregion events

    // region branches
    var selectedBranch: Branch? = null
        /**
         * Only setSelectedBranch can change it.
         */
        private set

    /** The branch name that the branch list is filtered to; null shows every branch. */
    val selectedBranchTitle = mutableStateOf<String?>(null)

    /** One of the sort labels of the branch list, or "" for the order of the config. */
    val branchSortTerm = mutableStateOf("")

    fun setSelectedBranch(branch: Branch) {
        selectedBranch = branch
    }

    fun setSelectedBranchTitle(title: String?) {
        selectedBranchTitle.value = title
    }

    fun librarySortingReset() {
        branchSortTerm.value = ""
    }
    // endregion branches

    // region accounts
    val loadingState = MutableLiveData<LoadingState>(LoadingState.Idle)
    val v3AccountSummary = MutableLiveData<V3AccountSummaryJSON>()

    fun retrieveV3AccountSummary() {
        // The value is null while loading and stays null after a failed call.
        v3AccountSummary.value = null
        viewModelScope.launch {
            v3AccountSummary.value = runCatching { network.retrieveV3AccountSummary(accountRequest()) }.getOrNull()
        }
    }

    fun logIn(credentials: Account, failedMessage: String) {
        loadingState.value = LoadingState.Loading
        viewModelScope.launch {
            val response = runCatching { network.requestV3AccountLogin(accountRequest(credentials)) }.getOrNull()
            // A successful login stores the card with the name and expiry date from the answer,
            // adds it to the linked accounts and goes back. A failure shows the server's message,
            // or failedMessage if there is none.
            if (response?.success == 1) {
                val account = credentials.copy(name = response.name, expirationDate = response.expirationDate)
                saveAccounts(allAccounts.value.orEmpty() + account)
                navigateByRoute("back")
            } else {
                loadingState.value = LoadingState.Error(response?.message ?: failedMessage)
            }
        }
    }

    /**
     * Shows the linked accounts and stores them on the device.
     */
    fun saveAccounts(accounts: List<Account>) {
        // The visible list is updated and then the same list is written to storage.
        allAccounts.value = accounts
        sharedPreferenceFunctions.saveAccounts(accounts)
    }
    // endregion accounts

    // region accountLists
    val myCheckoutsResults = MutableLiveData<V3MyCheckoutsJSON?>()
    val myHoldsResults = MutableLiveData<V3MyHoldsJSON?>()
    private val finesFeesResults = MutableLiveData<V3FinesFeesJSON?>()
    private val readingHistoryResults = MutableLiveData<V3ReadingHistoryJSON?>()
    private val reloadMyCheckouts = mutableStateOf(false)
    private val reloadMyHolds = mutableStateOf(false)
    private val reloadFinesFees = mutableStateOf(false)
    private val reloadReadingHistory = mutableStateOf(false)
    private var myHoldsPage = 1
    private var readingHistoryPage = 1

    fun getFinesFeesResults(): LiveData<V3FinesFeesJSON?> = finesFeesResults

    fun getReadingHistoryResults(): LiveData<V3ReadingHistoryJSON?> = readingHistoryResults

    /** True once checkouts (holds) have come anew: the screen goes back to the top and sets it false. */
    fun shouldReloadMyCheckouts() = reloadMyCheckouts.value

    fun setShouldReloadMyCheckouts(reload: Boolean) {
        reloadMyCheckouts.value = reload
    }

    fun shouldReloadMyHolds() = reloadMyHolds.value

    fun setShouldReloadMyHolds(reload: Boolean) {
        reloadMyHolds.value = reload
    }

    /** True when the last fines (reading history) call failed, so the screen offers to load again. */
    fun shouldReloadFinesFees() = reloadFinesFees.value

    fun shouldReloadReadingHistory() = reloadReadingHistory.value

    /**
     * The failure case turns any exception into failed(network_error text), so done always gets a
     * value. The indicator is hidden before done runs.
     */
    private fun <T> accountCall(call: suspend V3NetworkInterface.() -> T, failed: (String) -> T, done: (T) -> Unit) {
        showLoadingIndicator.value = true
        viewModelScope.launch {
            val result = runCatching { network.call() }
                .getOrElse { failed(getApplication<Application>().getString(R.string.network_error)) }
            hideLoadingIndicator()
            done(result)
        }
    }

    /** account may carry a new PIN, kept once it works; message (a change's answer) is shown over the list. */
    fun getV3MyCheckouts(message: String? = null, account: Account? = selectedAccount.value) {
        // Clearing the old list lets the screen show that it is loading.
        myCheckoutsResults.value = null
        accountCall({ retrieveV3MyCheckouts(accountRequest(account)) }, { V3MyCheckoutsJSON(message = it) }) {
            keepAccount(account, it.success)
            // A message passed in replaces the answer's own, so a renewal's result shows over the
            // reloaded list.
            myCheckoutsResults.value = it.copy(message = message ?: it.message)
            reloadMyCheckouts.value = true
        }
    }

    fun getV3MyHolds(message: String? = null, account: Account? = selectedAccount.value, page: Int = 1) {
        // Page 1 starts a new list; later pages are added to the holds already shown.
        if (page == 1) myHoldsResults.value = null
        myHoldsPage = page
        accountCall({ retrieveV3MyHolds(accountRequest(account).copy(page = page)) }, { V3MyHoldsJSON(message = it) }) {
            keepAccount(account, it.success)
            val shown = myHoldsResults.value?.holds.orEmpty()
            myHoldsResults.value = it.copy(message = message ?: it.message, holds = shown + it.holds.orEmpty())
            // Only page 1 tells the screen to go back to the top.
            reloadMyHolds.value = page == 1
        }
    }

    /**
     * Only a successful call with a different account changes anything. For example, a new PIN
     * that works replaces the old card in the linked list and in storage, and becomes the selected
     * account.
     */
    private fun keepAccount(account: Account?, success: Int?) {
        val old = selectedAccount.value
        if (success != 1 || account == null || account == old) return
        saveAccounts(allAccounts.value.orEmpty().map { if (it == old) account else it })
        selectedAccount.value = account
    }

    /** The next page, while the pages so far came full (10 a page). */
    fun getAdditionalMyHolds() {
        // For example, on page 2 with 20 holds, 20 >= 20 asks for page 3; with 15 holds the last
        // page came short and loading stops.
        if (myHoldsResults.value?.holds.orEmpty().size >= myHoldsPage * 10) getV3MyHolds(page = myHoldsPage + 1)
    }

    fun getV3FinesFees() {
        finesFeesResults.value = null
        accountCall({ retrieveV3FinesFees(accountRequest()) }, { V3FinesFeesJSON(message = it) }) {
            finesFeesResults.value = it
            // After a failure the flag is true, so the screen offers to load again.
            reloadFinesFees.value = it.success != 1
        }
    }

    fun getV3ReadingHistory(page: Int = 1) {
        if (page == 1) readingHistoryResults.value = null
        readingHistoryPage = page
        accountCall({ retrieveV3ReadingHistory(accountRequest().copy(page = page)) }, { V3ReadingHistoryJSON(message = it) }) {
            val shown = readingHistoryResults.value?.history.orEmpty()
            readingHistoryResults.value = it.copy(history = shown + it.history.orEmpty())
            reloadReadingHistory.value = it.success != 1
        }
    }

    fun getAdditionalReadingHistory() {
        // Pages follow the same rule as the holds: another page only while every page so far came
        // with 10 entries.
        if (readingHistoryResults.value?.history.orEmpty().size >= readingHistoryPage * 10) {
            getV3ReadingHistory(readingHistoryPage + 1)
        }
    }

    /** Sends a renewal or a change of holds, then reload loads that list with the answer's message. */
    fun changeAccountItems(
        request: V3AccountPOSTRequest,
        reload: (String?) -> Unit,
        call: suspend V3NetworkInterface.(V3AccountPOSTRequest) -> V3MyHoldsRequestResponse
    ) = accountCall({ call(request) }, { V3MyHoldsRequestResponse(message = it) }) { reload(it.message) }
    // endregion accountLists

    // region selfCheckout
    /**
     * The answers of the checkouts scanned in this visit, in scan order, refused ones included.
     */
    val selfCheckoutResults = MutableLiveData<List<V3AccountSelfCheckoutResponse>>(emptyList())

    /**
     * Each scan adds its answer to the list. A failed call is recorded as an answer with the
     * network error text, so it shows among the results.
     */
    fun selfCheckout(itemBarcode: String) {
        viewModelScope.launch {
            val result = try {
                network.requestSelfCheckout(accountRequest().copy(itemBarcode = itemBarcode))
            } catch (e: Exception) {
                V3AccountSelfCheckoutResponse(message = getApplication<Application>().getString(R.string.network_error))
            }
            selfCheckoutResults.value = selfCheckoutResults.value.orEmpty() + result
        }
    }
    // endregion selfCheckout

    // region alerts
    val previouslySelectedTopics: List<String>
        get() = sharedPreferenceFunctions.getTopicIds()

    // The full screen's choices not saved yet (topic id -> selected)
    private val alertTopicChoices = androidx.compose.runtime.mutableStateMapOf<String, Boolean>()

    /**
     * The library's alert topics, selected as chosen and not saved yet, else as stored; a
     * required topic always.
     */
    val alertTopicPreferences: List<AlertTopic>
        get() = getConfig().libraryConfiguration?.screenConfig?.alertTopics_2?.topics.orEmpty().map {
            // || binds looser than ?:, so a required topic is always selected. Otherwise an
            // unsaved choice wins over the stored ids. For example, stored ["a"] with b chosen
            // gives both a and b selected.
            it.copy(isSelected = it.topicRequired == 1 || alertTopicChoices[it.id] ?: previouslySelectedTopics.contains(it.id))
        }

    // Only a required topic opens the full screen on reaching home.
    fun showAlertTopicsFullScreen(): Boolean = false

    fun alertTopicClicked(topic: String, isSelected: Boolean) {
        // The choice stays unsaved until saveAlertTopicPreferences runs.
        alertTopicChoices[topic] = isSelected
    }

    fun clearAlertTopicPreferences() {
        alertTopicChoices.clear()
    }

    /**
     * By default the merged view is saved, so required, chosen and stored topics all count.
     */
    fun saveAlertTopicPreferences(topics: List<AlertTopic> = alertTopicPreferences) {
        // Topics without an id are dropped.
        val topicIds = topics.filter { it.isSelected }.mapNotNull { it.id }
        // The ids are stored locally and the pending choices cleared before the server call, so a
        // failed registration still keeps the local choice.
        sharedPreferenceFunctions.saveTopicIds(topicIds)
        clearAlertTopicPreferences()
        viewModelScope.launch {
            try {
                network.requestV3AlertsRegister(
                    com.pritetor.capiramobilev3.alerts.data.V3AlertsRegisterPOSTRequest(
                        appCode, libcode(), sharedPreferenceFunctions.getDeviceId(), topicIds
                    )
                )
            } catch (ignored: Exception) {
            }
        }
    }
    // endregion alerts
}
