/*
 * Destination for reading history. It passes the results, the selected account's name and the
 * reload flag to ReadingHistoryScreen, with one action for a full reload and one for the next
 * page.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.ReadingHistoryScreen

/**
 * Like NavigationHostFinesFees, but adds paging. onReloadData and onLoadMore are separate action
 * objects bound to the same viewModel.
 */
internal class NavigationHostReadingHistory(private val viewModel: MainViewModel) {
    /**
     * The back-stack entry is not read; accountName is null when no account is selected.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        ReadingHistoryScreen(
            readingHistoryResults = viewModel.getReadingHistoryResults(),
            accountName = viewModel.selectedAccount.value?.name,
            shouldReload = viewModel.shouldReloadReadingHistory(),
            onReloadData = ReloadReadingHistoryAction(viewModel),
            onLoadMore = LoadMoreReadingHistoryAction(viewModel)
        )
    }
}
