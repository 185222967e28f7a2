package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.MyHoldsScreen
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.base.data.getBoolean

/**
 * Composable responsible for displaying the list of holds for the selected account.
 *
 * @param viewModel The [MainViewModel] managing hold data and associated callbacks.
 * @param config The [V3Config] containing library configuration information.
 */
@Composable
internal fun MyHoldsDestination(viewModel: MainViewModel, config: V3Config, backStackEntry: NavBackStackEntry) {
    // shouldReloadMyHolds() is evaluated when this composes and passed as a plain value, changed
    // only through setShouldReloadMyHolds. defaultName is null with no selected account. Hold
    // editing follows the myAccount allowModifyHolds config.
    MyHoldsScreen(
        liveData = viewModel.myHoldsResults,
        defaultName = viewModel.selectedAccount.value?.name,
        canAllowModifyHolds = getBoolean(config.libraryConfiguration?.screenConfig?.myAccount?.allowModifyHolds),
        loginSucceeded = myHoldsLoginCallback(viewModel),
        loginCancelled = myHoldsCloseCallback(viewModel),
        dismissModal = myHoldsCloseCallback(viewModel),
        shouldReloadMyHolds = viewModel.shouldReloadMyHolds(),
        setShouldReloadMyHolds = viewModel::setShouldReloadMyHolds)
}
