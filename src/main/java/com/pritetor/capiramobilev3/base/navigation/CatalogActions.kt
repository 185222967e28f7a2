package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.catalog.data.V3CatalogSearchResult

internal class NavigationHostAction16a(private val viewModel: MainViewModel) : (V3CatalogSearchResult) -> Unit {
    override fun invoke(item: V3CatalogSearchResult) {
        viewModel.catalogItemSelected(item)
    }
}

internal class NavigationHostAction16b(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.searchCatalog()
    }
}

internal class NavigationHostAction16c(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadMoreCatalogResults()
    }
}

internal class NavigationHostAction16d(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(message: String) {
        viewModel.catalogRequestFailed(message)
    }
}

internal class NavigationHostAction16e(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.searchResultsReset()
    }
}

internal class NavigationHostAction17(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(route: String) {
        viewModel.navigateByRoute(route)
    }
}

internal class NavigationHostAction18a(private val viewModel: MainViewModel) : (Account, String?) -> Unit {
    override fun invoke(account: Account, pickupLocation: String?) {
        viewModel.requestCatalogItem(account, pickupLocation)
    }
}

internal class NavigationHostAction18b(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.resetItemRequestScreenState()
    }
}

internal class NavigationHostAction18c(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateByRoute(accountListingRoute)
    }
}

internal class NavigationHostScanIsbn1(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(isbn: String) {
        viewModel.searchISBN(isbn)
    }
}

internal class NavigationHostScanIsbn2(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.navigateByRoute(backRoute)
    }
}
