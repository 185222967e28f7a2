package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.MyCheckoutsScreen

/**
 * Composable responsible for displaying the list of items currently checked out
 * by the selected patron account.
 *
 * This destination retrieves checkout data from [viewModel] and displays it in the
 * [MyCheckoutsScreen]. It also provides the callbacks built from [viewModel] and
 * whether the list should be reloaded.
 *
 * @param viewModel The [MainViewModel] responsible for managing checkout data
 * and providing reactive state for the UI layer.
 */
@Composable
internal fun MyCheckoutsDestination(viewModel: MainViewModel, backStackEntry: NavBackStackEntry) {
    // shouldReloadMyCheckouts() is evaluated when this composes and passed as a plain value. The
    // screen changes it only through setShouldReloadMyCheckouts. defaultName is null when no
    // account is selected.
    MyCheckoutsScreen(
        liveData = viewModel.myCheckoutsResults,
        defaultName = viewModel.selectedAccount.value?.name,
        loginSucceeded = myCheckoutsLoginCallback(viewModel),
        loginCancelled = myCheckoutsCloseCallback(viewModel),
        dismissModal = myCheckoutsCloseCallback(viewModel),
        shouldReloadMyCheckouts = viewModel.shouldReloadMyCheckouts(),
        setShouldReloadMyCheckouts = viewModel::setShouldReloadMyCheckouts)
}
