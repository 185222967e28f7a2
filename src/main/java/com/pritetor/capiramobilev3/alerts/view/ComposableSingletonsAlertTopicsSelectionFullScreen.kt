/*
 * Supplies an empty composable that the alert topics preview passes to V3BaseTheme as content.
 */
package com.pritetor.capiramobilev3.alerts.view

import androidx.compose.runtime.Composable

object ComposableSingletonsAlertTopicsSelectionFullScreen {

    // Preview content for AlertTopicsSelectionScreenPreview
    internal val previewContent: @Composable () -> Unit = {
    }
}
