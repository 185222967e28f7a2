package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

/**
 * Composable responsible for displaying a list of all items currently owed for the active account.
 *
 * @param viewModel The [MainViewModel] used by this destination and its sub-screens.
 * @param config The [V3Config] established during the configuration process.
 */
@Composable
internal fun FinesFeesDestination(viewModel: MainViewModel, config: V3Config, backStackEntry: NavBackStackEntry) {
    // Same listing host as checkouts and holds. Only the "finesFees" key differs between them.
    NavigationHostAccountListing(viewModel, config, "finesFees")
}
