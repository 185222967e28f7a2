/*
 * Destination for requesting a catalog item. It resets the request state, then shows
 * RequestItemScreenFlow with the library's pickup locations and banner. Placing the request,
 * resetting and an expired session each go to the viewModel; an expired session opens the account
 * listing.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.catalog.view.RequestItemScreenFlow

/**
 * config supplies pickupLocations and bannerImageBase64, and either may be null.
 */
internal class NavigationHostRequestItem(private val viewModel: MainViewModel, private val config: V3Config) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Resets the request state before getItemRequestState() is read below, so the flow starts
        // from a reset state. This reset runs again on every recomposition.
        viewModel.resetItemRequestScreenState()
        RequestItemScreenFlow(
            screenState = viewModel.getItemRequestState(),
            pickupLocations = config.pickupLocations,
            bannerImageBase64 = config.libraryConfiguration?.bannerImageBase64,
            requestPlaced = RequestCatalogItemAction(viewModel),
            onResetScreen = ResetItemRequestAction(viewModel),
            onSessionExpired = OpenAccountListingAction(viewModel)
        )
    }
}
