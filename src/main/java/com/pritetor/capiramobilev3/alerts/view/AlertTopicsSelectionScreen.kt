/*
 * Keeps the user's topic choices in a state list and hands the whole list to saveTopicsAction on
 * save.
 */
package com.pritetor.capiramobilev3.alerts.view

import androidx.compose.runtime.*
import com.pritetor.capiramobilev3.base.data.AlertTopic

/**
 * The alert topics screen: the choice is kept here until saveTopicsAction gets the topics.
 */
@Composable
fun AlertTopicsSelectionScreen(
    alertTopicsDTO: List<AlertTopic>,
    saveTopicsAction: (List<AlertTopic>) -> Unit
) {
    // Copied once with no key, so a new alertTopicsDTO doesn't reset the choices. A tap replaces
    // the topic with a copy, and the state list notices the replacement.
    val topics = remember { alertTopicsDTO.toMutableStateList() }
    AlertTopicsSelectionFullScreenContent(
        alertTopics = topics,
        alertTopicClicked = { id, isSelected ->
            val index = topics.indexOfFirst { it.id == id }
            topics[index] = topics[index].copy(isSelected = isSelected)
        },
        screenLabel = "",
        saveAlertTopicPreferencesPressed = { saveTopicsAction(topics) }
    )
}
