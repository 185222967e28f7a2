/*
 * Each press of the scan button launches the barcode scanner once. A scanned code goes to
 * onCheckoutClick, and the answers the caller puts in the LiveData are listed under the notice and
 * the button. The screen keeps no list of its own, so rows only appear when the caller's LiveData
 * changes.
 */
package com.pritetor.capiramobilev3.checkout.view

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.V3AccountSelfCheckoutResponse
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * Scans item barcodes in the library's formats for onCheckoutClick and lists the answers.
 */
@Composable
fun SelfCheckoutScreen(
    checkedOutItemsAfterAddition: LiveData<List<V3AccountSelfCheckoutResponse>>,
    scannerFormats: List<String>,
    onCheckoutClick: (String) -> Unit,
    noticeText: String
) {
    // Starts as an empty list until the LiveData has a value.
    val results by checkedOutItemsAfterAddition.observeAsState(emptyList())
    val scanLauncher = rememberLauncherForActivityResult(ScanContract()) { result ->
        result.contents?.let(onCheckoutClick)
    }
    LazyColumn(modifier = Modifier.padding(horizontal = V3Theme.CustomScreen.horizontalPadding)) {
        item {
            CTStandardText(text = noticeText)
            CTTextButton(text = stringResource(R.string.self_checkout_scan)) {
                scanLauncher.launch(ScanOptions().setDesiredBarcodeFormats(scannerFormats))
            }
        }
        items(results) { result ->
            CTStandardText(text = result.title ?: result.itemBarcode, fontWeight = V3Theme.StandardText.boldFontWeight)
            // Shows the formatted due date when there is one, and otherwise the response's
            // message.
            CTStandardText(text = result.dueDate?.let { stringResource(R.string.self_checkout_due, it) } ?: result.message)
        }
    }
}
