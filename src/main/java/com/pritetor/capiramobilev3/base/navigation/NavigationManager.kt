/*
 * Builds a route-keyed table of page records from the view model's configuration and drives a
 * Compose NavHostController through it. The constructor fills pageMap with built-in screens from
 * screenConfig and then with customScreens. navigateByRoute dispatches on the destination and may
 * redirect, ask for camera permission or pick an account before calling the controller.
 * setCurrentPage takes the route that was reached, publishes its record through currentPage, and
 * reports its identifier to onScreenViewAnalytics. pendingLabel carries a label from one
 * navigateByRoute call to the next setCurrentPage.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.CustomText
import com.pritetor.capiramobilev3.base.data.V3Page

/**
 * As a data class, its generated equals and hashCode compare only the three constructor
 * properties, not the page table or current page.
 */
data class NavigationManager(
    val viewModel: MainViewModel,
    var navHostController: NavHostController? = null,
    val onScreenViewAnalytics: (String) -> Unit
) {
    /**
     * Snapshot taken once at construction; init and navigateToLibraryInformation read it, while
     * setCurrentPage asks the view model for the configuration again.
     */
    private val config = viewModel.getConfig()
    /**
     * Keys are nullable because custom screen ids may be null. Such a page is stored under the
     * null key with an empty route, and a later entry with the same key replaces an earlier one.
     */
    private val pageMap = hashMapOf<String?, V3Page>()
    /**
     * Overwritten by every navigateByRoute call, with "" when no label is passed, so only the
     * latest call's label can reach setCurrentPage.
     */
    private var pendingLabel: String = ""
    /**
     * Placeholder with empty route, label and identifier until the first known route is set.
     */
    val currentPage: MutableState<V3Page> = mutableStateOf(V3Page("", "", ""))

    init {
        // When screenConfig is null no built-in route is registered, and setCurrentPage then
        // ignores those routes.
        config.libraryConfiguration?.screenConfig?.let {
            addScreenToMap("accountListing", CustomText("Account Listing"), "Account Listing")
            addScreenToMap(
                "addAccount",
                it.accountLoginInformation?.screenNameLabels,
                it.accountLoginInformation?.screenIdentifier
            )
            addScreenToMap("account", it.myAccount?.screenNameLabels, it.myAccount?.screenIdentifier)
            // The Override routes all carry the Account Listing label and identifier;
            // navigateToAccountOption sends the user to them when no account ends up selected.
            addScreenToMap("checkoutsOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap("checkouts", it.checkouts?.screenNameLabels, it.checkouts?.screenIdentifier)
            addScreenToMap("holdsOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap("holds", it.holds?.screenNameLabels, it.holds?.screenIdentifier)
            addScreenToMap("finesFeesOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap("finesFees", it.finesFees?.screenNameLabels, it.finesFees?.screenIdentifier)
            addScreenToMap("readingHistoryOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap(
                "readingHistory",
                it.readingHistory?.screenNameLabels,
                it.readingHistory?.screenIdentifier
            )
            addScreenToMap("cardWalletOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap(
                "cardWallet",
                it.digitalCardInformation?.screenNameLabels,
                it.digitalCardInformation?.screenIdentifier
            )
            addScreenToMap("moreCollections", CustomText("More Collections"), "More Collections")
            addScreenToMap(
                "advancedSearch",
                it.searchCatalog?.screenNameLabels,
                it.searchCatalog?.screenIdentifier
            )
            addScreenToMap("catalogDetails", CustomText("Catalog Details"), "Catalog Details")
            addScreenToMap("requestItem", CustomText("Request Item"), "Request Item")
            addScreenToMap("events", it.events?.screenNameLabels, it.events?.screenIdentifier)
            addScreenToMap("eventDetails", CustomText("Event Details"), "Event Details")
            addScreenToMap(
                "libraryInformation",
                it.libraryInformation?.screenNameLabels,
                it.libraryInformation?.screenIdentifier
            )
            addScreenToMap(
                "libraryInformationDetails",
                CustomText("Library Details"),
                "Library Details"
            )
            addScreenToMap("scanISBN", it.scanISBN?.screenNameLabels, it.scanISBN?.screenIdentifier)
            addScreenToMap("selfCheckoutOverride", CustomText("Account Listing"), "Account Listing")
            addScreenToMap(
                "selfCheckout",
                it.selfCheckout?.screenNameLabels,
                it.selfCheckout?.screenIdentifier
            )
            addScreenToMap(
                "alertTopics",
                it.alertTopics?.screenNameLabels,
                it.alertTopics?.screenIdentifier
            )
            // Shares the alertTopics labels and identifier, so both routes report the same
            // identifier to analytics.
            addScreenToMap(
                "alertTopicsFullscreen",
                it.alertTopics?.screenNameLabels,
                it.alertTopics?.screenIdentifier
            )
            addScreenToMap(
                "librarySelection",
                CustomText("Library Selection"),
                "Library Selection"
            )
        }
        // Custom screens are added after the built-ins, so a custom id equal to a built-in route
        // replaces that entry.
        config.libraryConfiguration?.customScreens?.forEach {
            val page = V3Page(
                it.id ?: "",
                it.screenNameLabels?.default ?: "",
                it.screenIdentifier ?: "",
                it.isFirstScreen == 1
            )
            // The custom screen flagged as first screen becomes the app's home route
            if (page.isHomePage) {
                // If several custom screens are flagged, the last one processed sets homeRoute; if
                // none is flagged, homeRoute keeps its value.
                homeRoute = page.route
            }
            pageMap[it.id] = page
        }
    }

    private fun addScreenToMap(
        route: String,
        labels: CustomText?,
        identifier: String?,
        isHomePage: Boolean = false
    ) {
        // No caller passes isHomePage, so every built-in page is stored with false.
        pageMap[route] = V3Page(route, getScreenLabel(labels), identifier ?: "", isHomePage)
    }

    private fun getScreenLabel(labels: CustomText?): String = labels?.default ?: ""

    /**
     * A route missing from pageMap does nothing: no state change and no analytics call.
     */
    fun setCurrentPage(route: String) {
        pageMap[route]?.let {
            if (pendingLabel.isNotEmpty()) {
                // Mutates the record stored in pageMap, so the label persists on later visits to
                // that route even when they pass no label.
                it.label = pendingLabel
            }
            currentPage.value = it
            onScreenViewAnalytics(it.identifier)
            if (route == homeRoute) {
                homeReset()
                // Example: no previously selected topics and two topics, one with topicRequired 1,
                // redirects to the full-screen topics even when showAlertTopicsFullScreen is
                // false.
                viewModel.getConfig().libraryConfiguration?.screenConfig?.alertTopics_2?.topics?.let { topics ->
                    val anyTopicRequired = topics.any { topic -> topic.topicRequired == 1 }
                    if (viewModel.previouslySelectedTopics.isEmpty() &&
                        topics.isNotEmpty() &&
                        (viewModel.showAlertTopicsFullScreen() || anyTopicRequired)
                    ) {
                        // This call also resets pendingLabel to "".
                        navigateByRoute("alertTopicsFullscreen")
                    }
                }
            }
        }
    }

    /**
     * Exceptions from navigate are swallowed, and a null controller makes this a no-op.
     */
    private fun navigateTo(destination: String) {
        try {
            navHostController?.navigate(destination)
        } catch (ignored: Exception) {
        }
    }

    fun navigateByRoute(destination: String, label: String = "") {
        pendingLabel = label
        if (destination == "back") {
            // Going back from accountListing while the selected account is no longer in
            // allAccounts clears the selection and goes home instead of popping.
            if (attemptingToUseInvalidAccount()) {
                navigateByRoute(homeRoute)
            } else {
                navHostController?.navigateUp()
            }
        } else if (destination == homeRoute) {
            // popUpTo inclusive removes the existing home entry and everything above it, leaving a
            // single home entry. Unlike navigateTo, this call is not wrapped in try.
            navHostController?.navigate(homeRoute) {
                popUpTo(homeRoute) { inclusive = true }
            }
        } else if (destination == "scanISBN") {
            // Without camera permission nothing is navigated here; the view model's ISBN camera
            // check runs instead.
            if (viewModel.cameraPermissionGranted())
                navigateTo(destination)
            else
                viewModel.checkISBNCamera()
        } else if (destination == "account") {
            navigateToAccountOption("accountListing", destination)
        } else if (destination == "selfCheckout") {
            navigateToAccountOption("selfCheckoutOverride", destination)
        } else if (destination == "checkouts") {
            navigateToAccountOption("checkoutsOverride", destination)
        } else if (destination == "holds") {
            navigateToAccountOption("holdsOverride", destination)
        } else if (destination == "readingHistory") {
            navigateToAccountOption("readingHistoryOverride", destination)
        } else if (destination == "finesFees") {
            navigateToAccountOption("finesFeesOverride", destination)
        } else if (destination == "cardWallet") {
            navigateToAccountOption("cardWalletOverride", destination)
        } else if (destination == "events") {
            // The search starts unless the back stack entry below the current one is eventDetails.
            if (shouldRetrieveEvents()) {
                viewModel.startEventSearch()
            }
            navigateTo(destination)
        } else if (destination == "libraryInformation") {
            navigateToLibraryInformation(destination)
        } else {
            navigateTo(destination)
        }
    }

    private fun homeReset() {
        viewModel.searchResultsReset()
        viewModel.eventResultsReset()
        viewModel.librarySortingReset()
        viewModel.setSelectedBranchTitle(null)
        viewModel.clearCurrentSearchTerm()
        viewModel.hideLoadingIndicator()
    }

    /**
     * Has a side effect: a true result also clears selectedAccount. When allAccounts is null the
     * check yields null rather than false, so it returns false.
     */
    private fun attemptingToUseInvalidAccount(): Boolean {
        if (currentPage.value.route == "accountListing" && viewModel.allAccounts.value?.contains(
                viewModel.selectedAccount.value
            ) == false
        ) {
            viewModel.selectedAccount.value = null
            return true
        }
        return false
    }

    private fun shouldRetrieveEvents(): Boolean {
        return navHostController?.previousBackStackEntry?.destination?.route != "eventDetails"
    }

    /**
     * Skips the summary fetch when the entry below the current one is one of the account detail
     * screens.
     */
    private fun shouldRetrieveAccountSummary(): Boolean {
        return !listOf("checkouts", "holds", "finesFees", "readingHistory", "cardWallet").contains(
            navHostController?.previousBackStackEntry?.destination?.route
        )
    }

    /**
     * True for any route outside this list, in which case the callers clear the selected account.
     */
    private fun shouldClearAccount(route: String): Boolean {
        return !listOf(
            "checkouts",
            "holds",
            "finesFees",
            "readingHistory",
            "cardWallet",
            "account",
            "selfCheckout"
        ).contains(route)
    }

    private fun navigateToLibraryInformation(destination: String) {
        // With exactly one branch it is selected and the list is skipped for its details page.
        // With zero branches first() is never called and the list route is used.
        with(config.branches) {
            if (size == 1)
                viewModel.setSelectedBranch(first())
            navigateTo(if (size == 1) "libraryInformationDetails" else destination)
        }
    }

    private fun navigateToAccountOption(override: String, destination: String) {
        // Self-checkout without camera permission triggers the permission check and does not
        // navigate.
        if (destination == "selfCheckout" && !viewModel.cameraPermissionGranted()) {
            viewModel.checkSelfCheckoutCamera()
        } else {
            viewModel.selectedAccount.value?.let {
                if (shouldClearAccount(destination))
                    viewModel.selectedAccount.value = null
            } ?: run {
                // With no account selected, exactly one account is picked automatically; zero or
                // several leave the selection unset, which leads to the override route.
                viewModel.allAccounts.value?.takeIf {
                    it.size == 1
                }?.let {
                    viewModel.selectedAccount.value = it.firstOrNull()
                } ?: run {
                    if (shouldClearAccount(destination))
                        viewModel.selectedAccount.value = null
                }
            }
            if (viewModel.selectedAccount.value != null) {
                // The account summary is fetched only for the account destination, and the other
                // detail screens load their own data below.
                if (shouldRetrieveAccountSummary() && destination == "account") {
                    viewModel.retrieveV3AccountSummary()
                }
                when (destination) {
                    "holds" -> {
                        viewModel.getV3MyHolds()
                    }

                    "readingHistory" -> {
                        viewModel.getV3ReadingHistory()
                    }

                    "checkouts" -> {
                        viewModel.getV3MyCheckouts()
                    }

                    "finesFees" -> {
                        viewModel.getV3FinesFees()
                    }

                    "selfCheckout" -> {
                        // Clears earlier self-checkout results before the screen opens.
                        viewModel.selfCheckoutResults.value = emptyList()
                    }
                }
                navigateTo(destination)
            } else {
                // No account is selected, so the override route opens with the Account Listing
                // page record.
                navigateTo(override)
            }
        }
    }
}
