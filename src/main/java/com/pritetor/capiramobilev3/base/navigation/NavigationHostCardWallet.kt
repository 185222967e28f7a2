/*
 * Destination for the digital card. It passes the card configuration, the library color, the
 * selected account and all linked accounts to CardWalletScreen.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.CardWalletScreen
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.base.data.getPrimaryColor

/**
 * The constructor takes config before viewModel, the reverse of the account listings.
 * digitalCardInformation is null if libraryConfiguration or screenConfig is null.
 */
internal class NavigationHostCardWallet(private val config: V3Config, private val viewModel: MainViewModel) {
    /**
     * The back-stack entry is not read; every value comes from config and the viewModel at
     * composition.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // selectedAccount is null when no account has been chosen.
        CardWalletScreen(
            digitalCardInformation = config.libraryConfiguration?.screenConfig?.digitalCardInformation,
            primaryColor = getPrimaryColor(config),
            selectedAccount = viewModel.selectedAccount.value,
            accounts = viewModel.allAccounts.value
        )
    }
}
