package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.branches.view.LibrarySelectionScreen

/**
 * Composable responsible for displaying the library selection screen.
 *
 * This screen allows the user to select a library and displays a button for
 * reporting a missing library if a missing library link is configured.
 *
 * @param config The [V3Config] instance containing library configuration data.
 * @param sharedPreferenceFunctions Provides access to shared preference persistence functions.
 * @param viewModel The [MainViewModel] managing library selection state and reporting actions.
 */
@Composable
internal fun LibrarySelectionDestination(
    config: V3Config,
    sharedPreferenceFunctions: SharedPreferenceFunctions,
    viewModel: MainViewModel,
    backStackEntry: NavBackStackEntry,) {
    // Read here because LocalContext can only be read during composition, while the report
    // callback below runs later, outside it.
    val context = LocalContext.current
    // Null when either globalOptions or the link is absent; a null or blank link hides the report
    // button.
    val missingLibraryLink = config.globalOptions?.missingLibraryLink
    val apiHostWithScheme = config.apiHost?.let { apiHost -> "https://$apiHost" }
    // Missing libraries become an empty list, so the screen always receives a list.
    val libraries = config.libraries?.toList() ?: emptyList()
    
    /**
     * Displays the list of available libraries and handles library selection.
     *
     * The API host, prefixed with the https scheme, is handed to the
     * selection callback.
     */
    LibrarySelectionScreen(
        libraries = libraries,
        shouldShowReportMissingLibrary = !missingLibraryLink.isNullOrBlank(),
        selectLibraryCallback = selectLibraryCallback(sharedPreferenceFunctions, viewModel, config, apiHostWithScheme),
        reportMissingLibraryCallback = {
            reportMissingLibraryCallback(viewModel, missingLibraryLink, context)
        }
    )
}
