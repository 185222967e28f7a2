/*
 * Callbacks for the checkouts, holds, fines and reading history screens: retrying a load with a
 * newly entered PIN, closing the login prompt or message, and reloading or paging. The retry puts
 * the PIN only on a copy of selectedAccount, so the stored account keeps its PIN, and a null
 * selection passes null.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel

/** loginSucceeded: loads the checkouts again with the PIN given after an expired session. */
internal fun myCheckoutsLoginCallback(viewModel: MainViewModel): (String) -> Unit =
    { pin -> viewModel.getV3MyCheckouts(account = viewModel.selectedAccount.value?.copy(pin = pin)) }

/** loginCancelled and dismissModal: close the login or the message. */
internal fun myCheckoutsCloseCallback(viewModel: MainViewModel): () -> Unit = {
    viewModel.myCheckoutsResults.value = viewModel.myCheckoutsResults.value?.copy(sessionExpired = 0, message = null)
}

/** The same two for the holds. */
internal fun myHoldsLoginCallback(viewModel: MainViewModel): (String) -> Unit =
    { pin -> viewModel.getV3MyHolds(account = viewModel.selectedAccount.value?.copy(pin = pin)) }

/**
 * Setting sessionExpired to 0 and message to null closes the prompt and the message together. A
 * null result stays null.
 */
internal fun myHoldsCloseCallback(viewModel: MainViewModel): () -> Unit = {
    viewModel.myHoldsResults.value = viewModel.myHoldsResults.value?.copy(sessionExpired = 0, message = null)
}

/**
 * Delegating the function type to a lambda makes each instance call the viewModel directly, with
 * no invoke body.
 */
internal class ReloadFinesFeesAction(viewModel: MainViewModel) : () -> Unit by { viewModel.getV3FinesFees() }

internal class ReloadReadingHistoryAction(viewModel: MainViewModel) : () -> Unit by { viewModel.getV3ReadingHistory() }

/**
 * Paging calls getAdditionalReadingHistory, which is a separate call from the full reload above.
 */
internal class LoadMoreReadingHistoryAction(viewModel: MainViewModel) : () -> Unit by { viewModel.getAdditionalReadingHistory() }
