/*
 * Draws one row for each alert topic, with a checkbox, and a save button below them. It holds no
 * state: each tap is reported through alertTopicClicked and the save through
 * saveAlertTopicPreferencesPressed.
 */
package com.pritetor.capiramobilev3.alerts.view

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.AlertTopic
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * The alert topics with their choice and a save button; a required topic can't be unchosen.
 */
@Composable
fun AlertTopicsSelectionFullScreenContent(
    alertTopics: List<AlertTopic>,
    alertTopicClicked: (topic: String, isSelected: Boolean) -> Unit,
    screenLabel: String,
    saveAlertTopicPreferencesPressed: () -> Unit
) {
    Column(modifier = Modifier.padding(horizontal = V3Theme.CustomScreen.horizontalPadding)) {
        if (screenLabel.isNotEmpty()) {
            CTStandardText(text = screenLabel, fontWeight = V3Theme.StandardText.boldFontWeight)
        }
        // The whole row is the toggle, and the checkbox takes no taps of its own, so the two
        // always agree. A topic with topicRequired 1 is disabled in both. toggleable passes the
        // new value, so tapping a chosen topic sends false.
        alertTopics.forEach { topic ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .toggleable(value = topic.isSelected, enabled = topic.topicRequired != 1) {
                        // A topic without an id is reported with an empty id.
                        alertTopicClicked(topic.id ?: "", it)
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Checkbox(checked = topic.isSelected, onCheckedChange = null, enabled = topic.topicRequired != 1)
                CTStandardText(text = topic.labels?.default)
            }
        }
        CTTextButton(text = stringResource(R.string.alerts_save), onClick = saveAlertTopicPreferencesPressed)
    }
}
