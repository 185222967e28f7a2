/*
 * Wraps single MainViewModel calls as function objects for the catalog search, item details, item
 * request, ISBN scan and back navigation. Each object holds only the viewModel, so building a new
 * one on every composition changes no state. All behaviour lives in the viewModel calls they
 * forward to.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult

/**
 * Also given to the carousel and custom screens, so a carousel card selects an item the same way a
 * search result does.
 */
internal class SelectCatalogItemAction(private val viewModel: MainViewModel) : (V3CatalogSearchResult) -> Unit {
    override fun invoke(item: V3CatalogSearchResult) {
        viewModel.catalogItemSelected(item)
    }
}

/**
 * Takes no arguments; the term shown on screen comes from getCurrentSearchTerm().
 */
internal class SearchCatalogAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.searchCatalog()
    }
}

internal class LoadMoreCatalogResultsAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadMoreCatalogResults()
    }
}

/**
 * Forwards the failure text from the screen unchanged.
 */
internal class CatalogRequestFailedAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.catalogRequestFailed(message)
    }
}

internal class ResetCatalogSearchAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.searchResultsReset()
    }
}

/**
 * Accepts any route string, including backRoute.
 */
internal class NavigateByRouteAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(route: String) {
        viewModel.navigateByRoute(route)
    }
}

/**
 * A null pickupLocation is forwarded as is.
 */
internal class RequestCatalogItemAction(private val viewModel: MainViewModel) : (Account, String?) -> Unit {
    override fun invoke(account: Account, pickupLocation: String?) {
        viewModel.requestCatalogItem(account, pickupLocation)
    }
}

/**
 * NavigationHostRequestItem also calls resetItemRequestScreenState directly before each
 * composition of its flow.
 */
internal class ResetItemRequestAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetItemRequestScreenState()
    }
}

/**
 * Given to the request flow as onSessionExpired, so an expired session opens the account listing.
 */
internal class OpenAccountListingAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateByRoute(accountListingRoute)
    }
}

internal class SearchIsbnAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(isbn: String) {
        viewModel.searchISBN(isbn)
    }
}

internal class NavigateBackAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateByRoute(backRoute)
    }
}
