/*
 * Shows alert topic selection as a full-screen dialog whose body comes from
 * AlertTopicsSelectionFullScreenContent, which receives the topic list, label and both callbacks
 * unchanged. A dismiss request on the dialog and a back press both end in
 * saveAlertTopicPreferencesPressed, so closing the screen and saving preferences are one action.
 */
package com.pritetor.capiramobilev3.alerts.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.AlertTopic
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme

@Composable
fun AlertTopicsSelectionFullScreen(screenLabel: String = stringResource(id = R.string.alerts),
                                   alertTopics: List<AlertTopic>,
                                   alertTopicClicked: (topic: String, isSelected: Boolean) -> Unit,
                                   saveAlertTopicPreferencesPressed: () -> Unit
) {

    Dialog(
        onDismissRequest = saveAlertTopicPreferencesPressed,
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )) {

        Surface(modifier = Modifier
            .fillMaxSize()
        ) {
            AlertTopicsSelectionFullScreenContent(
                alertTopics = alertTopics,
                alertTopicClicked = alertTopicClicked,
                screenLabel = screenLabel,
                saveAlertTopicPreferencesPressed = saveAlertTopicPreferencesPressed
            )
        }
    }

    // A back press reaching this composition also ends in the save callback, matching the dialog's
    // dismiss path.
    BackHandler {
        saveAlertTopicPreferencesPressed()
    }
}

@Preview(device = Devices.PIXEL_4, showBackground = true)
@Composable
private fun AlertTopicsSelectionScreenPreview() {

    // Passes an empty content lambda, so the preview shows only the themed background.
    V3BaseTheme(ComposableSingletonsAlertTopicsSelectionFullScreen.previewContent)

}
