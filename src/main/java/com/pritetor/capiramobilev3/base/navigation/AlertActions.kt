/*
 * Actions for the alert topic screens: saving the chosen topics and then returning through
 * backRoute, and reporting each toggle.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.AlertTopic

/**
 * The save is started before navigation, so it still runs after leaving the screen.
 */
internal class SaveAlertTopicsAction(private val viewModel: MainViewModel) : (List<AlertTopic>) -> Unit {
    override fun invoke(topics: List<AlertTopic>) {
        viewModel.saveAlertTopicPreferences(topics)
        viewModel.navigateByRoute(backRoute)
    }
}

/**
 * Calls the no-argument save, so the topics come from the viewModel's own state.
 */
internal class SaveAlertTopicPreferencesAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.saveAlertTopicPreferences()
        viewModel.navigateByRoute(backRoute)
    }
}

/**
 * Forwards the topic id and its new selected flag unchanged.
 */
internal class AlertTopicClickedAction(private val viewModel: MainViewModel) : (String, Boolean) -> Unit {
    override fun invoke(topic: String, isSelected: Boolean) {
        viewModel.alertTopicClicked(topic, isSelected)
    }
}
