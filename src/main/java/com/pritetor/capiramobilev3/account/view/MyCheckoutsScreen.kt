/*
 * Lists the selected account's checkouts and lets the user pick some to renew, or renew them all,
 * then reloads the list. The chosen ids live in a set remembered for each checkouts list. Both
 * renewals go through viewModel.changeAccountItems, with the account request's items set to the
 * ids. Messages and expired sessions are handled by AccountListModals.
 */
package com.pritetor.capiramobilev3.account.view

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewmodel.compose.viewModel
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.V3MyCheckoutsJSON
import com.pritetor.capiramobilev3.ui.standards.CTTextButton

/**
 * The selected account's checkouts: the chosen ones (by their cards' circles) or all are renewed.
 */
@Composable
fun MyCheckoutsScreen(
    liveData: LiveData<V3MyCheckoutsJSON?>,
    defaultName: String?,
    loginSucceeded: (String) -> Unit,
    loginCancelled: () -> Unit,
    dismissModal: () -> Unit,
    shouldReloadMyCheckouts: Boolean,
    setShouldReloadMyCheckouts: (Boolean) -> Unit,
    viewModel: MainViewModel = viewModel(LocalContext.current as ComponentActivity),
) {
    val result = liveData.observeAsState().value
    val state = rememberLazyListState()
    // Keyed by the checkouts list, so a new answer after a renewal starts with nothing chosen.
    val chosen = remember(result?.checkouts) { mutableSetOf<String>() }

    if (shouldReloadMyCheckouts) {
        // The key is fixed, so the effect runs once while the flag is set: it scrolls to the top,
        // then clears the flag.
        LaunchedEffect(key1 = true) {
            state.scrollToItem(0)
            setShouldReloadMyCheckouts(false)
        }
    }

    fun renew(ids: List<String>?) =
        viewModel.changeAccountItems(viewModel.accountRequest().copy(items = ids), { viewModel.getV3MyCheckouts(it) }) {
            // A null ids list means renew all. Renew Selected with nothing chosen passes an empty
            // list, which still takes the renew-items request.
            if (ids == null) requestV3MyCheckoutsRenewAllItems(it) else requestV3MyCheckoutsRenewItems(it)
        }

    AccountList(defaultName, null, false, {}, result?.checkouts, state, { checkout ->
        checkout.id?.let { if (!chosen.remove(it)) chosen.add(it) }
    }, bottom = {
        CTTextButton(text = stringResource(R.string.lists_renew_selected)) { renew(chosen.toList()) }
        CTTextButton(text = stringResource(R.string.lists_renew_all)) { renew(null) }
    }) { checkout ->
        listOf(checkout.title, checkout.author, checkout.material, stringResource(R.string.lists_due, checkout.dueDate ?: ""))
    }
    AccountListModals(result?.message, result?.sessionExpired, loginSucceeded, loginCancelled, dismissModal)
}
