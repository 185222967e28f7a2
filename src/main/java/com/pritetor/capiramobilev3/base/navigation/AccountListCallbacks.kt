package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel

/** loginSucceeded: loads the checkouts again with the PIN given after an expired session. */
internal fun myCheckoutsCallback1(viewModel: MainViewModel): (String) -> Unit =
    { pin -> viewModel.getV3MyCheckouts(account = viewModel.selectedAccount.value?.copy(pin = pin)) }

/** loginCancelled, and dismissModal (callback 3): close the login or the message. */
internal fun myCheckoutsCallback2(viewModel: MainViewModel): () -> Unit = {
    viewModel.myCheckoutsResults.value = viewModel.myCheckoutsResults.value?.copy(sessionExpired = 0, message = null)
}

internal fun myCheckoutsCallback3(viewModel: MainViewModel) = myCheckoutsCallback2(viewModel)

internal fun myCheckoutsCallback4(viewModel: MainViewModel): (Boolean) -> Unit = viewModel::setShouldReloadMyCheckouts

/** The same four for the holds. */
internal fun myHoldsCallback1(viewModel: MainViewModel): (String) -> Unit =
    { pin -> viewModel.getV3MyHolds(account = viewModel.selectedAccount.value?.copy(pin = pin)) }

internal fun myHoldsCallback2(viewModel: MainViewModel): () -> Unit = {
    viewModel.myHoldsResults.value = viewModel.myHoldsResults.value?.copy(sessionExpired = 0, message = null)
}

internal fun myHoldsCallback3(viewModel: MainViewModel) = myHoldsCallback2(viewModel)

internal fun myHoldsCallback4(viewModel: MainViewModel): (Boolean) -> Unit = viewModel::setShouldReloadMyHolds

internal class NavigationHostAction10(viewModel: MainViewModel) : () -> Unit by { viewModel.getV3FinesFees() }

internal class NavigationHostAction12a(viewModel: MainViewModel) : () -> Unit by { viewModel.getV3ReadingHistory() }

internal class NavigationHostAction12b(viewModel: MainViewModel) : () -> Unit by { viewModel.getAdditionalReadingHistory() }
