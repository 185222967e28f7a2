/*
 * Opens the camera scanner, limited to EAN-13, once on its own and after that on each button
 * press. The saveable scanned flag is what tells the first scan apart from later ones, across
 * recompositions and configuration changes.
 */
package com.pritetor.capiramobilev3.catalog.view

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.*
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.ui.standards.CTTextButton

/**
 * Scans an ISBN with the camera on arrival and again on demand. A scanned ISBN goes to
 * navigateToItemListing; a cancelled first scan goes back.
 */
@Composable
fun ScanISBNScreen(
    navigateToItemListing: (String) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // rememberSaveable keeps the flag, so a rotation after the first scan doesn't launch the
    // scanner again.
    val scanned = rememberSaveable { mutableStateOf(false) }
    val scanner = rememberLauncherForActivityResult(ScanContract()) { result ->
        val isbn = result.contents
        // Cancelling the first scan leaves the screen. Cancelling a later scan keeps it, because
        // scanned is already true by then.
        if (isbn != null) navigateToItemListing(isbn) else if (!scanned.value) onBackButtonClick()
        // Set after every result, whether or not it held an ISBN.
        scanned.value = true
    }
    val scan = { scanner.launch(ScanOptions().setDesiredBarcodeFormats(ScanOptions.EAN_13)) }
    LaunchedEffect(Unit) {
        if (!scanned.value) scan()
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CTTextButton(text = stringResource(R.string.catalog_scan), onClick = scan)
    }
}
