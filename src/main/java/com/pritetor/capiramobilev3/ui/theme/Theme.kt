/*
 * Defines the app's fixed colours and the V3Theme constants that the shared components read, and
 * wraps content in a Material theme whose primary colour is V3Primary.
 */
package com.pritetor.capiramobilev3.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

val V3Primary = Color(0xFF1B4F8C)
val V3HoldReady = Color(0xFF1E7B34)
val V3HoldSuspended = Color(0xFFB36B00)
val V3LightGray = Color(0xFFD9D9D9)

/**
 * The sizes and colours that the screens share.
 */
object V3Theme {
    val isTablet = false

    object TopNavBar {
        val backgroundColor = V3Primary
        val contentColor = Color.White
    }

    object CustomScreen {
        val horizontalPadding = 8.dp
    }

    object StandardText {
        val regularTextColor = Color(0xFF212121)
        /**
         * Plain Ints, turned into sp by CTStandardText.
         */
        val regularFontSize = 16
        val smallFontSize = 13
        val boldFontWeight = FontWeight.Bold
    }

    object TextButton {
        val strokeColor = Color(0xFF9E9E9E)
        val strokeSize = 1.dp
    }
}

@Composable
fun V3BaseTheme(content: @Composable () -> Unit) {
    // Only primary is set; every other colour is a lightColors default.
    MaterialTheme(colors = lightColors(primary = V3Primary), content = content)
}
