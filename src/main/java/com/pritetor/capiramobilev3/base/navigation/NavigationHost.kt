/*
 * Builds the Compose navigation graph and starts at homeRoute. Most routes build a small
 * destination object from the viewModel, config or drawer state and invoke it with the back-stack
 * entry, while a few call destination functions directly. Custom screens from the library
 * configuration are registered last, one route per screen id. Destinations read their data from
 * MainViewModel when they compose, and screen-driven navigation goes back through
 * viewModel.navigateByRoute.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.material.BottomDrawerState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.*
import com.pritetor.capiramobilev3.custom.view.CustomScreen

/**
 * Registers every route of NavRoutes.kt with its destination, and one route per custom screen.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun NavigationHost(
    navController: NavHostController,
    viewModel: MainViewModel,
    config: V3Config,
    sharedPreferenceFunctions: SharedPreferenceFunctions,
    drawerState: BottomDrawerState
) {
    NavHost(navController = navController, startDestination = homeRoute) {
        composable(librarySelectionRoute) { LibrarySelectionDestination(config, sharedPreferenceFunctions, viewModel, it) }
        // Each override route shows an account listing first; choosing an account selects it and
        // moves on to the matching plain route.
        composable(readingHistoryOverrideRoute) { NavigationHostReadingHistoryAccountListing(viewModel, config)(it) }
        composable(readingHistoryRoute) { NavigationHostReadingHistory(viewModel)(it) }
        composable(checkoutsOverrideRoute) { CheckoutsDestination(viewModel, config, it) }
        composable(checkoutsRoute) { MyCheckoutsDestination(viewModel, it) }
        composable(finesFeesOverrideRoute) { FinesFeesDestination(viewModel, config, it) }
        composable(finesFeesRoute) { NavigationHostFinesFees(viewModel)(it) }
        composable(holdsOverrideRoute) { HoldsDestination(viewModel, config, it) }
        composable(holdsRoute) { MyHoldsDestination(viewModel, config, it) }
        composable(selfCheckoutOverrideRoute) { NavigationHostSelfCheckoutAccountListing(viewModel, config)(it) }
        composable(selfCheckoutRoute) { NavigationHostSelfCheckout(viewModel, config)(it) }
        composable(requestItemRoute) { NavigationHostRequestItem(viewModel, config)(it) }
        composable(cardWalletOverrideRoute) { NavigationHostCardWalletAccountListing(viewModel, config)(it) }
        composable(cardWalletRoute) { NavigationHostCardWallet(config, viewModel)(it) }
        composable(accountRoute) { MyAccountDestination(config, viewModel, it) }
        composable(catalogDetailsRoute) { NavigationHostItemDetails(viewModel)(it) }
        // The catalog search and the event search below get the same drawerState instance.
        composable(advancedSearchRoute) { NavigationHostSearchCatalog(config, viewModel, drawerState)(it) }
        composable(moreCollectionsRoute) { NavigationHostCarousels(viewModel)(it) }
        composable(libraryInformationRoute) { NavigationHostLibraryInformation(config, viewModel)(it) }
        composable(libraryInformationDetailsRoute) { NavigationHostBranchDetails(viewModel)(it) }
        composable(eventsRoute) { NavigationHostEventSearch(viewModel, drawerState)(it) }
        composable(eventDetailsRoute) { NavigationHostEventDetails(viewModel)(it) }
        composable(addAccountRoute) { AddAccountDestination(config, viewModel, it) }
        composable(alertTopicsRoute) { NavigationHostAlertTopics(viewModel)(it) }
        composable(accountListingRoute) { NavigationHostAccounts(viewModel, config)(it) }
        composable(scanISBNRoute) { NavigationHostScanIsbn(viewModel)(it) }
        composable(alertTopicsFullscreenRoute) { NavigationHostAlertTopicsFullScreen(viewModel)(it) }
        // home is read once here and captured by every custom screen's block.
        val home = config.libraryConfiguration?.screenConfig?.home
        // A null configuration or screen list adds no custom routes.
        config.libraryConfiguration?.customScreens?.forEach { screen ->
            composable(screen.id ?: "") {
                // The config flags go through getBoolean before reaching the screen. Button clicks
                // and navigation go back to the viewModel.
                CustomScreen(
                    customScreen = screen,
                    firstScreen = getBoolean(screen.isFirstScreen),
                    displayCarousel = getBoolean(home?.displayCarousel),
                    displayMoreCarousels = getBoolean(home?.displayMoreCarousels),
                    homeCarouselResults = viewModel.getHomeCarouselResults(),
                    originalScreenBrightness = viewModel.originalScreenBrightness,
                    getHomeCarouselItems = viewModel::getHomeCarouselItems,
                    carouselCardClicked = SelectCatalogItemAction(viewModel),
                    handleCustomButtonClick = viewModel::handleCustomButtonClick,
                    navigate = { route -> viewModel.navigateByRoute(route) }
                )
            }
        }
    }
}
