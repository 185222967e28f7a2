package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.alerts.view.AlertTopicsSelectionFullScreen

internal class NavigationHostAlertTopicsFullScreen(
    private val viewModel: MainViewModel,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Full-screen topic selection shares the save path and also takes an action for the
        // what's-new display.
        AlertTopicsSelectionFullScreen(
            alertTopicsDTO = viewModel.alertTopicPreferences,
            saveTopicsAction = NavigationHostAlertTopicsFullScreen1(viewModel),
            whatsNewDisplayAction = NavigationHostAlertTopicsFullScreen2(viewModel)

        )
    }

}
