/*
 * Destination for the reading history override route. It shows the shared account listing, where
 * choosing an account selects it and navigates to "readingHistory".
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config

internal class NavigationHostReadingHistoryAccountListing(private val viewModel: MainViewModel, private val config: V3Config) {
    /**
     * Nothing is read from the back-stack entry.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Sends the "readingHistory" key to the shared account listing. The card wallet override
        // uses the same listing with "cardWallet".
        NavigationHostAccountListing(viewModel, config, "readingHistory")
    }
}
