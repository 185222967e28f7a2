/*
 * A multipreview annotation: a composable annotated with it gets two previews, one in light mode
 * and one in night mode.
 */
package com.pritetor.capiramobilev3.compose.util

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Preview(name = "Light", uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewLightNDark
