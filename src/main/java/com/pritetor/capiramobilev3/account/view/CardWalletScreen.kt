/*
 * Shows every linked card with a scannable barcode and turns the window to full brightness.
 * CardBarcode turns a barcode string into a bitmap with ZXing and draws it. MyAccountScreen also
 * uses it for the selected card, where the brightness is put back.
 */
package com.pritetor.capiramobilev3.account.view

import android.app.Activity
import android.graphics.Bitmap
import android.view.WindowManager
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.*
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.data.ScreenOptions
import com.pritetor.capiramobilev3.base.data.resetBrightness
import com.pritetor.capiramobilev3.ui.standards.CTItemCard
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * Every linked card with its barcode in the primary colour, in digitalCardInformation's format.
 * Full brightness for scanners; the home and my account screens reset it.
 */
@Composable
fun CardWalletScreen(
    digitalCardInformation: ScreenOptions?,
    primaryColor: Color,
    selectedAccount: Account?,
    accounts: List<Account>?
) {
    // This runs on every recomposition, but resetBrightness writes the window attributes only when
    // the value differs, so repeated calls change nothing.
    resetBrightness(LocalContext.current as? Activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL)
    Column(Modifier.verticalScroll(rememberScrollState())) {
        accounts.orEmpty().forEach { account ->
            CTItemCard(canSelect = false, titleSection = {
                CTStandardText(text = account.name, fontWeight = V3Theme.StandardText.boldFontWeight)
                CardBarcode(account.barcode, digitalCardInformation, primaryColor)
                CTStandardText(text = account.barcode)
            })
        }
    }
}

/** A card's barcode in digitalCardInformation's format, drawn in the given colour on white. */
@Composable
fun CardBarcode(barcode: String?, digitalCardInformation: ScreenOptions?, color: Color) {
    val bitmap = remember(barcode, color) {
        runCatching {
            // A missing format falls back to CODE_128. An unknown name makes valueOf throw;
            // runCatching turns that, like any other encode failure such as contents the format
            // can't hold, into null, so no image is drawn.
            val format = BarcodeFormat.valueOf(digitalCardInformation?.barcodeFormat ?: "CODE_128")
            val matrix = MultiFormatWriter().encode(barcode, format, 600, 150)
            // The matrix is row-major: index i is column i % width and row i / width, so with a
            // width of 600, index 601 is column 1 of row 1. Set modules take the given colour and
            // the rest are white.
            val pixels = IntArray(matrix.width * matrix.height) {
                if (matrix[it % matrix.width, it / matrix.width]) color.toArgb() else Color.White.toArgb()
            }
            Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888).asImageBitmap()
        }.getOrNull()
    }
    bitmap?.let { Image(it, barcode, Modifier.fillMaxWidth().height(100.dp)) }
}
