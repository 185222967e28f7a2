/*
 * Destination for event search. It feeds the event results, reload flag and search term from the
 * viewModel, plus the shared bottom drawer, into EventSearchScreen. Searches, paging and failed
 * requests go back to the viewModel through three actions.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.material.BottomDrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.events.view.EventSearchScreen
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * drawerState comes from NavigationHost, which gives the same instance to catalog search.
 */
internal class NavigationHostEventSearch(private val viewModel: MainViewModel, private val drawerState: BottomDrawerState) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // Unlike catalog search, the search options come from viewModel.getConfig() and not from
        // a constructor config. It shares getCurrentSearchTerm() with catalog search and adds the
        // shouldReloadEventResults() flag.
        EventSearchScreen(
            searchParameters = viewModel.getConfig().eventParameters?.options,
            drawerState = drawerState,
            eventSearchResults = viewModel.getEventSearchResults(),
            shouldReloadEventResults = viewModel.shouldReloadEventResults(),
            backgroundColor = V3Theme.TopNavBar.backgroundColor,
            currentSearchTerm = viewModel.getCurrentSearchTerm(),
            onReloadData = SearchEventsAction(viewModel),
            onLoadMore = LoadMoreEventsAction(viewModel),
            requestFailed = HideLoadingIndicatorAction(viewModel)
        )
    }
}
