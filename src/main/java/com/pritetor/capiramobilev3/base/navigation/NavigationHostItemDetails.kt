/*
 * Destination for a catalog item's details, similar items and reviews. Navigation from the screen
 * passes through NavigateByRouteAction, so any route it emits reaches viewModel.navigateByRoute.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.catalog.view.ItemDetailsScreen

/**
 * Holds only the viewModel, so the item shown is whichever one the viewModel holds when this
 * composes.
 */
internal class NavigationHostItemDetails(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // All four catalog item values come from the viewModel when this composes. No arguments
        // are taken from the back-stack entry.
        ItemDetailsScreen(
            selectedCatalogItem = viewModel.getSelectedCatalogItem(),
            catalogItemDetails = viewModel.getCatalogItemDetails(),
            catalogItemSimilar = viewModel.getCatalogItemSimilar(),
            catalogItemReviews = viewModel.getCatalogItemReviews(),
            onNavigate = NavigateByRouteAction(viewModel)
        )
    }
}
