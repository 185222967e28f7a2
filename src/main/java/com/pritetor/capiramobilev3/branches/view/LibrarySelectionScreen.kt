/*
 * Shows a heading, then one tappable row per library with an optional icon decoded from its base64
 * image data, and, when the flag is set, a report-missing-library button at the end. The screen
 * keeps no state of its own: a choice or a report goes straight to the callbacks.
 */
package com.pritetor.capiramobilev3.branches.view

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Library
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * The libraries of the app, each with its image; choosing one hands it to selectLibraryCallback.
 */
@Composable
fun LibrarySelectionScreen(
    libraries: List<Library>,
    shouldShowReportMissingLibrary: Boolean,
    selectLibraryCallback: (Library) -> Unit,
    reportMissingLibraryCallback: () -> Unit
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            CTStandardText(
                text = stringResource(R.string.select_library),
                modifier = Modifier.padding(16.dp),
                fontWeight = V3Theme.StandardText.boldFontWeight
            )
        }
        items(libraries) { library ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { selectLibraryCallback(library) }
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon is decoded from base64 to bytes and then to a bitmap each time the row
                // is composed. When imageData is null, or decodeByteArray returns null for bytes
                // it can't read, no image is drawn and the name starts at the row's start.
                library.imageData?.let { Base64.decode(it, Base64.DEFAULT) }
                    ?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                    ?.let { Image(it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(40.dp)) }
                // The name keeps its 16dp start padding whether or not an icon precedes it.
                CTStandardText(text = library.displayName, modifier = Modifier.padding(start = 16.dp))
            }
            Divider()
        }
        // The report button is its own list item after all the libraries, so it scrolls with them
        // and only appears at the end of the list.
        if (shouldShowReportMissingLibrary) {
            item {
                CTTextButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.report_missing_library),
                    onClick = reportMissingLibraryCallback
                )
            }
        }
    }
}
