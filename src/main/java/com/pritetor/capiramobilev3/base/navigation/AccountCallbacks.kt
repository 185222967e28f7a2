/*
 * Callbacks that the account screens use to reach MainViewModel: selecting, re-pinning and
 * deleting linked accounts, checking for duplicate barcodes, logging in and opening the account
 * sub-screens. The PIN and delete actions rebuild the whole account list and hand it to
 * saveAccounts, so the saved list replaces the previous one.
 */
package com.pritetor.capiramobilev3.base.navigation

import android.content.Context
import androidx.compose.runtime.Composable
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.account.view.AccountListingScreen
import com.pritetor.capiramobilev3.account.view.LoadingState
import com.pritetor.capiramobilev3.base.data.V3Config

/** The account listing of an override route. */
@Composable
internal fun NavigationHostAccountListing(viewModel: MainViewModel, config: V3Config, route: String) {
    // A tap on an account goes to SelectAccountAction with this route, so the caller's route
    // decides which screen opens after selection.
    AccountListingScreen(
        accounts = viewModel.allAccounts,
        pickupLocations = config.pickupLocations,
        bannerImageBase64 = config.libraryConfiguration?.bannerImageBase64,
        navigateToItemDetails = SelectAccountAction(viewModel, route),
        setPinForAccount = SetPinAction(viewModel),
        resetPinForAccount = ResetPinAction(viewModel),
        deleteAccount = DeleteAccountAction(viewModel)
    )
}

/**
 * Selects the chosen account and goes on to the route that asked (my account from accountListing).
 */
internal class SelectAccountAction(
    private val viewModel: MainViewModel,
    private val route: String = accountRoute
) : (Account) -> Unit {
    /**
     * selectedAccount is set before navigating, so the destination already sees the chosen account
     * when it composes.
     */
    override fun invoke(account: Account) {
        viewModel.selectedAccount.value = account
        viewModel.navigateByRoute(route)
    }
}

internal class SetPinAction(private val viewModel: MainViewModel) : (Account, String?) -> Unit {
    /**
     * Entries are matched by equality, so every entry equal to account gets the new pin and the
     * others stay as they are. A null pin clears it, and a null list is treated as empty.
     */
    override fun invoke(account: Account, pin: String?) = viewModel.saveAccounts(
        viewModel.allAccounts.value.orEmpty().map { if (it == account) account.copy(pin = pin) else it }
    )
}

/**
 * Clears the stored PIN, so that the listing asks for it when the account is next chosen.
 */
internal class ResetPinAction(private val viewModel: MainViewModel) : (Account) -> Unit {
    override fun invoke(account: Account) = SetPinAction(viewModel)(account, null)
}

internal class DeleteAccountAction(private val viewModel: MainViewModel) : (Account) -> Unit {
    /**
     * List minus an element drops only the first entry equal to account. If no entry matches, the
     * same accounts are saved again.
     */
    override fun invoke(account: Account) = viewModel.saveAccounts(viewModel.allAccounts.value.orEmpty() - account)
}

/**
 * Returns true only when no linked account already has this barcode. With no accounts at all it
 * returns true.
 */
internal fun canLinkPatronsCallback(viewModel: MainViewModel): (String) -> Boolean = { barcode ->
    viewModel.allAccounts.value.orEmpty().none { it.barcode == barcode }
}

/**
 * The network error text is resolved from the context here and handed to logIn with the
 * credentials.
 */
internal fun logInCallback(viewModel: MainViewModel, context: Context, credentials: Account) =
    viewModel.logIn(credentials, context.getString(R.string.network_error))

/**
 * Each phase the login reports is written straight into viewModel.loadingState.
 */
internal fun logInPhaseChangedCallback(viewModel: MainViewModel): (LoadingState) -> Unit = {
    viewModel.loadingState.value = it
}

/**
 * These three go to fixed routes and pass no account; the destinations read selectedAccount from
 * the viewModel.
 */
internal fun navigateToCheckoutsCallback(viewModel: MainViewModel): () -> Unit = {
    viewModel.navigateByRoute(checkoutsRoute)
}

internal fun navigateToHoldsCallback(viewModel: MainViewModel): () -> Unit = {
    viewModel.navigateByRoute(holdsRoute)
}

internal fun navigateToFinesFeesCallback(viewModel: MainViewModel): () -> Unit = {
    viewModel.navigateByRoute(finesFeesRoute)
}
