package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.AddAccountScreen
import com.pritetor.capiramobilev3.base.data.V3Config

/**
 * Composable responsible for displaying the add-account screen.
 *
 * This destination allows the user to log into and link a library account.
 *
 * The screen is given callbacks built from [viewModel]; the log-in callback
 * also uses the current context.
 *
 * @param config The [V3Config] containing library configuration values such as
 * banner images and account login options.
 * @param viewModel The [MainViewModel] responsible for managing account login
 * state and related business logic.
 */
@Composable
internal fun AddAccountDestination(
    config: V3Config,
    viewModel: MainViewModel,
    backStackEntry: NavBackStackEntry,) {
    // Read here because LocalContext can only be read during composition; the log-in lambda keeps
    // it for when it runs later.
    val context = LocalContext.current
    // Each optional step in these config chains turns a missing value into null rather than
    // failing.
    AddAccountScreen(
        accountLoginInformation = config.libraryConfiguration?.screenConfig?.accountLoginInformation,
        bannerImageBase64 = config.libraryConfiguration?.bannerImageBase64,
        loadingState = viewModel.loadingState,
        canLinkPatronsCallback = canLinkPatronsCallback(viewModel),
        logInCallback = { credentials ->
            logInCallback(viewModel, context, credentials)
        },
        logInPhaseChangedCallback = logInPhaseChangedCallback(viewModel)
    )
}
