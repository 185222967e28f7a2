/*
 * Shows the full-screen alert topic selection, fed from the view model's topic preferences. Topic
 * clicks and the final save go through two separate action objects that share the same view model.
 * The back stack entry is not read.
 */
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
        // Full-screen topic selection keeps each choice in the view model until it is saved.
        AlertTopicsSelectionFullScreen(
            alertTopics = viewModel.alertTopicPreferences,
            saveAlertTopicPreferencesPressed = SaveAlertTopicPreferencesAction(viewModel),
            alertTopicClicked = AlertTopicClickedAction(viewModel)

        )
    }

}
