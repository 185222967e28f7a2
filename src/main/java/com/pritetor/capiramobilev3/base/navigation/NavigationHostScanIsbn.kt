/*
 * Shows the ISBN scanning destination, whose item-listing callback goes to an ISBN search action
 * and whose back button goes to a back-navigation action, both bound to the view model.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.catalog.view.ScanISBNScreen

internal class NavigationHostScanIsbn(
    private val viewModel: MainViewModel,
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        ScanISBNScreen(
            navigateToItemListing = SearchIsbnAction(viewModel),
            onBackButtonClick = NavigateBackAction(viewModel),
        )
    }

}
