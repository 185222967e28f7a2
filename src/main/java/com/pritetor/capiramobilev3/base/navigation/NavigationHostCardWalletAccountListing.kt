/*
 * Destination for the card wallet override route. It shows the shared account listing, and
 * choosing an account navigates to the "cardWallet" route.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

internal class NavigationHostCardWalletAccountListing(private val viewModel: MainViewModel, private val config: V3Config) {
    /**
     * Nothing is read from the back-stack entry; the listing gets its accounts from the viewModel.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Uses the same shared listing as the reading history override. Only the "cardWallet" key
        // differs between the two.
        NavigationHostAccountListing(viewModel, config, "cardWallet")
    }
}
