/*
 * Callbacks for the library selection screen. Choosing a library goes to
 * NavigationHostLibrarySelected, with a null baseUrl turned into an empty string. A missing
 * library is reported by opening the configured link.
 */
package com.pritetor.capiramobilev3.base.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.*

internal fun selectLibraryCallback(
    sharedPreferenceFunctions: SharedPreferenceFunctions,
    viewModel: MainViewModel,
    config: V3Config,
    baseUrl: String?
): (Library) -> Unit = NavigationHostLibrarySelected(sharedPreferenceFunctions, viewModel, config, baseUrl ?: "")

/**
 * Does nothing when the link is null or blank; otherwise it opens the link with an ACTION_VIEW
 * intent.
 */
internal fun reportMissingLibraryCallback(viewModel: MainViewModel, missingLibraryLink: String?, context: Context) {
    if (!missingLibraryLink.isNullOrBlank()) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(missingLibraryLink)))
    }
}
