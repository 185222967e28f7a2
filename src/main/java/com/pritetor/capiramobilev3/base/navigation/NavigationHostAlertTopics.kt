/*
 * Shows alert topic selection from the view model's stored preferences, with saving routed through
 * a save action bound to that view model; the back stack entry goes unused.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.alerts.view.AlertTopicsSelectionScreen

internal class NavigationHostAlertTopics(
    private val viewModel: MainViewModel,
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        AlertTopicsSelectionScreen(alertTopicsDTO = viewModel.alertTopicPreferences, saveTopicsAction = SaveAlertTopicsAction(viewModel))
    }

}
