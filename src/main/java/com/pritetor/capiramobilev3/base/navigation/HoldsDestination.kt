package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

/**
 * Composable responsible for displaying a list of all items currently held
 * by the currently selected account.
 *
 * @param viewModel The [MainViewModel] used by this destination and its sub-screens.
 * @param config The [V3Config] containing library configuration information.
 */
@Composable
internal fun HoldsDestination(viewModel: MainViewModel, config: V3Config, backStackEntry: NavBackStackEntry) {
    // Same listing host as checkouts and fines. The "holds" key is the only difference between the
    // three destinations.
    NavigationHostAccountListing(viewModel, config, "holds")
}
