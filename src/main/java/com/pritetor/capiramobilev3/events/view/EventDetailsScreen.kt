/*
 * Shows one event's title, time, branch, audience and description in a scrolling column, and draws
 * nothing when no event is given.
 */
package com.pritetor.capiramobilev3.events.view

import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.events.data.V3EventSearchResult
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

@Composable
fun EventDetailsScreen(event: V3EventSearchResult?) {
    if (event == null) return
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        CTStandardText(event.title, fontSize = 20, fontWeight = V3Theme.StandardText.boldFontWeight)
        CTStandardText(eventTimeText(event), Modifier.padding(vertical = 8.dp))
        CTStandardText(event.branch)
        CTStandardText(event.audience)
        // The description comes last with extra top space, after the short facts.
        CTStandardText(event.description, Modifier.padding(top = 16.dp))
    }
}
