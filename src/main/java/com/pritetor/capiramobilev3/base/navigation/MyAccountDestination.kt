package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.MyAccountScreen
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.base.data.getBoolean

/**
 * Composable responsible for displaying the "My Account" screen.
 *
 * This destination presents the current account's summary, the selected
 * patron's details and the digital library card information.
 *
 * The screen receives configuration and state from:
 * - [V3Config] for display configuration
 * - [MainViewModel] for account state and user actions
 *
 * @param config The [V3Config] containing account display settings.
 * @param viewModel The [MainViewModel] providing account data and handling user actions.
 */
@Composable
internal fun MyAccountDestination(
    config: V3Config,
    viewModel: MainViewModel,
    backStackEntry: NavBackStackEntry,) {
    // selectedAccount.value is read three times here. With no account selected, the name, barcode
    // and expiration date are all null. The display-patron-name flag and the myAccount config come
    // from the same nested config chain.
    MyAccountScreen(
        myAccount = config.libraryConfiguration?.screenConfig?.myAccount,
        v3AccountSummary = viewModel.v3AccountSummary,
        digitalCardInformation = config.libraryConfiguration?.screenConfig?.digitalCardInformation,
        displayPatronName = getBoolean(config.libraryConfiguration?.screenConfig?.myAccount?.displayPatronName),
        patronName = viewModel.selectedAccount.value?.name,
        patronBarcode = viewModel.selectedAccount.value?.barcode,
        patronExpirationDate = viewModel.selectedAccount.value?.expirationDate,
        originalScreenBrightness = viewModel.originalScreenBrightness,
        navigateToCheckoutsCallback = navigateToCheckoutsCallback(viewModel),
        navigateToHoldsCallback = navigateToHoldsCallback(viewModel),
        navigateToFinesFeesCallback = navigateToFinesFeesCallback(viewModel))
}
