/*
 * Loads the configuration once through MainViewModel and shows the screen that matches its state.
 * The four states are a spinner, a network error with a retry button, the library choice, or the
 * app itself. The activity registers the camera-permission request and passes the launcher to the
 * view model, which launches it later. AppScaffold makes the NavController and a
 * NavigationManager, and the view model holds on to that manager. The top bar's back icon and the
 * device's back key both route "back" through the view model, so both take the same path.
 */
package com.pritetor.capiramobilev3

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.compose.foundation.layout.*
import androidx.compose.material.*
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.compose.*
import com.pritetor.capiramobilev3.base.data.*
import com.pritetor.capiramobilev3.base.navigation.*
import com.pritetor.capiramobilev3.ui.standards.CTArrowIcon
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * The start: loads the stored library's configuration and shows the app for its state.
 */
class MainActivity : ComponentActivity() {

    /**
     * viewModels() ties the view model to the activity, so it survives a rotation along with its
     * configuration and screen state.
     */
    private val viewModel: MainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val sharedPreferenceFunctions = SharedPreferenceFunctions(this)
        // The request must be registered before the activity starts, so it happens here on every
        // creation. The new launcher then replaces the one the view model held.
        viewModel.cameraPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { viewModel.cameraPermissionResult(it) }
        // The load runs only on a fresh start; a recreated activity finds its state already in the
        // view model.
        if (savedInstanceState == null) {
            viewModel.startViewModel(null, sharedPreferenceFunctions.getSelectedLibrary(), getString(R.string.base_url))
        }
        setContent {
            V3BaseTheme {
                // Reading configState.value during composition subscribes to it, so each state
                // change runs this when again.
                when (val state = viewModel.configState.value) {
                    ConfigState.Start, ConfigState.Loading -> Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) { CircularProgressIndicator() }
                    ConfigState.NetworkError -> Column(
                        Modifier.fillMaxSize().padding(16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(stringResource(R.string.network_error))
                        // retry repeats startViewModel with the library, URL and configuration it
                        // last used.
                        Button(onClick = { viewModel.retry() }) { Text(stringResource(R.string.retry)) }
                    }
                    // A configuration loaded without a library lands here; the library choice
                    // works from the app-wide configuration.
                    ConfigState.ResetLibrary -> NavHost(rememberNavController(), librarySelectionRoute) {
                        composable(librarySelectionRoute) {
                            LibrarySelectionDestination(viewModel.getConfig(), sharedPreferenceFunctions, viewModel, it)
                        }
                    }
                    is ConfigState.Loaded -> key(state.config) { AppScaffold(state.config, sharedPreferenceFunctions) }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    private fun AppScaffold(config: V3Config, sharedPreferenceFunctions: SharedPreferenceFunctions) {
        val navController = rememberNavController()
        val drawerState = rememberBottomDrawerState(BottomDrawerValue.Closed)
        // remember keeps one manager per AppScaffold. key(state.config) throws the scaffold away
        // on a new configuration, so both the controller and the manager are rebuilt, and the new
        // manager replaces the view model's.
        val navigationManager = remember {
            NavigationManager(viewModel, navController, viewModel::onScreenViewAnalytics).also {
                viewModel.navigationManager = it
            }
        }
        // Keyed on the controller, the listener is added once and removed when the scaffold leaves
        // composition. A route of null becomes "" as the current page.
        DisposableEffect(navController) {
            val listener = NavController.OnDestinationChangedListener { _, destination, _ ->
                navigationManager.setCurrentPage(destination.route ?: "")
            }
            navController.addOnDestinationChangedListener(listener)
            onDispose { navController.removeOnDestinationChangedListener(listener) }
        }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(navigationManager.currentPage.value.label) },
                    navigationIcon = {
                        IconButton(
                            onClick = { viewModel.navigateByRoute("back") },
                            modifier = Modifier.semantics { contentDescription = "Back" }
                        ) { CTArrowIcon(Modifier.rotate(180f), Color.White) }
                    },
                    backgroundColor = V3Theme.TopNavBar.backgroundColor,
                    contentColor = V3Theme.TopNavBar.contentColor
                )
            }
        ) { padding ->
            Column(Modifier.padding(padding)) {
                // The view model sets this flag while its calls run; every screen shows the bar
                // under the top app bar.
                if (viewModel.showLoadingIndicator.value) LinearProgressIndicator(Modifier.fillMaxWidth())
                // The drawer state is made here so it lives as long as the scaffold.
                NavigationHost(navController, viewModel, config, sharedPreferenceFunctions, drawerState)
                // The device's back key goes the top bar's way, but on home and on the full screen (its own back saves)
                BackHandler(navigationManager.currentPage.value.route !in listOf(homeRoute, alertTopicsFullscreenRoute)) {
                    viewModel.navigateByRoute("back")
                }
            }
        }
    }
}
