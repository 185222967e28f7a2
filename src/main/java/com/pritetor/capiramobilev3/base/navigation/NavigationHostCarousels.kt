/*
 * Destination listing all carousels. It requests the carousel items and passes the results to
 * CarouselsScreen, where a card tap selects that catalog item.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.custom.view.CarouselsScreen

internal class NavigationHostCarousels(private val viewModel: MainViewModel) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Asks for the carousel items before building the screen that reads
        // getAllCarouselResults(). This call repeats on every recomposition.
        viewModel.getAllCarouselItems()
        // A card tap goes to SelectCatalogItemAction, the same action that search results use.
        CarouselsScreen(carouselEvents = viewModel.getAllCarouselResults(), onNavigate = SelectCatalogItemAction(viewModel))
    }
}
