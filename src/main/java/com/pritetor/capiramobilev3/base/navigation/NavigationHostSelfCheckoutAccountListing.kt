/*
 * Reuses the shared account listing host for self-checkout, passing the view model, the config and
 * the "selfCheckout" tag; the back stack entry is not forwarded.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

internal class NavigationHostSelfCheckoutAccountListing(
    val viewModel: MainViewModel,
    val config: V3Config
)   {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        NavigationHostAccountListing(viewModel, config, "selfCheckout")


    }

}
