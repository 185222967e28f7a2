/*
 * Compose rows for a branch's detail page: a cell with an optional icon, a bold header and detail
 * text, and a tappable link line. BranchDetailsDataCell takes either the text/icon/heading shape
 * or the headerText/detailText/leadingIcon shape. The long names default to the short ones, so
 * callers pass one set and leave the other at its default. If both are passed, the long names win.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.base.data.BranchLink
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3LightGray
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/** heading, text and icon stand for headerText, detailText and leadingIcon (two call shapes). */
@Composable
fun BranchDetailsDataCell(
    text: String? = null,
    icon: Int? = null,
    heading: String? = null,
    textRed: Boolean = false,
    headerText: String? = heading,
    detailText: String? = text,
    leadingIcon: Int? = icon,
    headerRow: Boolean = false,
    sectionHeader: Boolean = false
) {
    // headerRow gives the whole row a light gray background. Otherwise the row is transparent.
    Row(
        Modifier
            .fillMaxWidth()
            .background(if (headerRow) V3LightGray else Color.Transparent)
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No space is kept for the icon when leadingIcon is null, so the header then starts at the
        // row's own 10dp padding.
        leadingIcon?.let { Image(painterResource(it), null, Modifier.padding(end = 10.dp).size(24.dp)) }
        // The header is always bold. sectionHeader only raises its size to 20, up from the theme's
        // regular size.
        CTStandardText(
            headerText,
            Modifier.padding(end = 6.dp),
            fontSize = if (sectionHeader) 20 else V3Theme.StandardText.regularFontSize,
            fontWeight = V3Theme.StandardText.boldFontWeight
        )
        // The detail text follows the header on the same row and is red only when textRed is set.
        CTStandardText(detailText, color = if (textRed) Color.Red else Color.Unspecified)
    }
}

@Composable
fun BranchLinkText(link: BranchLink) {
    val uriHandler = LocalUriHandler.current
    // Shows the link's title, or its url when the title is null. A tap opens the url through the
    // platform URI handler and does nothing when the url is null.
    CTStandardText(
        link.title ?: link.url,
        Modifier
            .fillMaxWidth()
            .clickable { link.url?.let { uriHandler.openUri(it) } }
            .padding(10.dp),
        color = V3Theme.TopNavBar.backgroundColor
    )
}
