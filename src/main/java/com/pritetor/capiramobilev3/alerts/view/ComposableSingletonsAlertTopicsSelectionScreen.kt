/*
 * Holds an empty composable lambda for preview content, drawing nothing when invoked.
 */
package com.pritetor.capiramobilev3.alerts.view

import androidx.compose.runtime.Composable

object ComposableSingletonsAlertTopicsSelectionScreen {

    internal val previewContent: @Composable () -> Unit = {
    }
}
