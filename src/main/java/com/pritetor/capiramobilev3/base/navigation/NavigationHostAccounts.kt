/*
 * Renders the account listing destination from the view model's accounts and the config's pickup
 * locations and banner. Selecting, setting a PIN, resetting a PIN and deleting each go through
 * their own action object, all built around the same view model. The back stack entry is not read.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.AccountListingScreen
import com.pritetor.capiramobilev3.base.data.V3Config

internal class NavigationHostAccounts(
    val viewModel: MainViewModel,
    val config: V3Config
)   {


    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
                    AccountListingScreen(
                        accounts = viewModel.allAccounts,
                        pickupLocations = config.pickupLocations,
                        bannerImageBase64 = config.libraryConfiguration?.bannerImageBase64,
                        navigateToItemDetails = SelectAccountAction(viewModel),
                        setPinForAccount = SetPinAction(viewModel),
                        resetPinForAccount = ResetPinAction(viewModel),
                        deleteAccount = DeleteAccountAction(viewModel)

                    )

                }

}
