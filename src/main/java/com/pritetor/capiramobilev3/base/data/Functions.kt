/*
 * Small helpers used across screens: reading the API's numeric flags, the library's primary
 * colour, joining optional strings, setting window brightness, and a paging trigger for lazy
 * lists.
 */
package com.pritetor.capiramobilev3.base.data

import android.app.Activity
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.*
import androidx.compose.ui.graphics.Color

/**
 * The API sends its flags as numbers: 1 is true, anything else (or no value) is false.
 */
fun getBoolean(value: Int?): Boolean = value == 1

/**
 * Both forms would compile to the same static method taking an Int?, so the extension needs its
 * own JVM name.
 */
@JvmName("getBooleanOf")
fun Int?.getBoolean(): Boolean = getBoolean(this)

/**
 * A null or blank configured colour gives the fixed fallback; otherwise the string goes through
 * parseColor, so "#336699" becomes opaque 0xFF336699.
 */
fun getPrimaryColor(config: V3Config): Color =
    config.libraryConfiguration?.primaryColor?.takeIf { it.isNotBlank() }
        ?.let { Color(android.graphics.Color.parseColor(it)) } ?: Color(0xFF1B4F8C)

/**
 * Appends the value and then the separator, but only for non-blank values. So a, null, b with ", "
 * gives "a, b, ".
 */
fun StringBuilder.appendNonBlank(value: String?, separator: String = "") {
    if (!value.isNullOrBlank()) append(value).append(separator)
}

/**
 * Gives the window back the brightness it had before a screen raised it for a barcode.
 */
fun resetBrightness(activity: Activity?, originalScreenBrightness: Float) {
    val window = activity?.window ?: return
    if (window.attributes.screenBrightness != originalScreenBrightness) {
        window.attributes = window.attributes.apply { screenBrightness = originalScreenBrightness }
    }
}

/**
 * Calls getAdditionalHolds once each time the last item of the list comes into view.
 */
@Composable
fun OnBottomReached(state: LazyListState, getAdditionalHolds: () -> Unit) {
    val bottomReached by remember(state) {
        derivedStateOf {
            val last = state.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == state.layoutInfo.totalItemsCount - 1
        }
    }
    // A new list (another search or filter) while the end is still in view asks again
    val itemCount by remember(state) { derivedStateOf { state.layoutInfo.totalItemsCount } }
    // Keyed on both values, so it reruns when the count changes even if the end stays in view.
    // Three items all visible call once; five items still all visible call again. An empty list
    // never calls.
    LaunchedEffect(bottomReached, itemCount) {
        if (bottomReached) getAdditionalHolds()
    }
}
