/*
 * Takes the user through placing a hold: choose an account and a pickup location, then submit
 * through requestPlaced. Once a response is in the observed ItemRequestState, the form is replaced
 * by the response's message, with a button to log in again or try again when needed. Which view
 * shows is chosen from that state on every recomposition.
 */
package com.pritetor.capiramobilev3.catalog.view

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.google.accompanist.flowlayout.FlowRow
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.account.view.BannerImage
import com.pritetor.capiramobilev3.base.data.PickupLocation
import com.pritetor.capiramobilev3.catalog.data.ItemRequestState
import com.pritetor.capiramobilev3.ui.standards.*
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun RequestItemScreenFlow(
    screenState: LiveData<ItemRequestState>,
    pickupLocations: List<PickupLocation>?,
    bannerImageBase64: String?,
    requestPlaced: (Account, String?) -> Unit,
    onResetScreen: () -> Unit,
    onSessionExpired: () -> Unit
) {
    // Nothing is drawn until the LiveData has a value.
    val state = screenState.observeAsState().value ?: return
    // Keyed on the account list, so a new list resets the choice to its first account. The choice
    // is null when the list is empty.
    var account by remember(state.accounts) { mutableStateOf(state.accounts.firstOrNull()) }
    // Holds the chosen location's code, not the location itself. It resets to the first location
    // when the list changes and is null when there are none.
    var pickupLocation by remember(pickupLocations) { mutableStateOf(pickupLocations?.firstOrNull()?.code) }
    val response = state.response

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(V3Theme.CustomScreen.horizontalPadding)
    ) {
        BannerImage(bannerImageBase64)
        when {
            // A response takes priority over the form. sessionExpired == 1 is checked before
            // success, so an expired session offers a new login rather than a retry. A successful
            // response shows only its message.
            response != null -> {
                CTStandardText(response.message)
                if (response.sessionExpired == 1) {
                    CTTextButton(text = stringResource(R.string.catalog_log_in_again), onClick = onSessionExpired)
                } else if (response.success != 1) {
                    CTTextButton(text = stringResource(R.string.catalog_try_again), onClick = onResetScreen)
                }
            }
            // With no accounts there is nothing to submit, so only a notice shows.
            state.accounts.isEmpty() -> CTStandardText(stringResource(R.string.catalog_no_account))
            else -> {
                FlowRow {
                    state.accounts.forEach {
                        // Chips compare by data-class equality, so two accounts with equal fields
                        // both show as selected.
                        CTFilterButton(it.name ?: "", it == account) { account = it }
                    }
                }
                CTStandardText(stringResource(R.string.pickup_at))
                FlowRow {
                    pickupLocations.orEmpty().forEach {
                        CTFilterButton(it.displayName ?: "", it.code == pickupLocation) { pickupLocation = it.code }
                    }
                }
                CTTextButton(text = stringResource(R.string.catalog_place_hold)) {
                    // Submits only when an account is chosen. The pickup code may still be null.
                    account?.let { requestPlaced(it, pickupLocation) }
                }
            }
        }
    }
}
