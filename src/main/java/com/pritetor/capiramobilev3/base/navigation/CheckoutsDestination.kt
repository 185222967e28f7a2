package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

/**
 * Composable responsible for displaying a list of all items currently checked-out
 * by the currently selected account.
 *
 * @param viewModel The [MainViewModel] used by this destination and its sub-screens.
 * @param config The [V3Config] established during the configuration process.
 */
@Composable
internal fun CheckoutsDestination(viewModel: MainViewModel, config: V3Config, backStackEntry: NavBackStackEntry) {
    // Checkouts, holds and fines share this listing host. Only the key string differs between the
    // three destinations.
    NavigationHostAccountListing(viewModel, config, "checkouts")
}
