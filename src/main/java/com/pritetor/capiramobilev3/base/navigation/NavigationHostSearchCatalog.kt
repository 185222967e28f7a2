/*
 * Destination for catalog search. It feeds the search options from config, and the results and
 * current search term from the viewModel, into SearchCatalogScreen. The screen reports selection,
 * reload, paging, failure and reset back through the actions.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.material.BottomDrawerState
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.catalog.view.SearchCatalogScreen
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/**
 * Catalog search destination. drawerState comes in through the constructor and is not created
 * here. searchParameters is null when config.searchParameters is null. Five actions bound to one
 * viewModel handle selection, reload, paging, failure and reset.
 */
internal class NavigationHostSearchCatalog(
    private val config: V3Config,
    private val viewModel: MainViewModel,
    private val drawerState: BottomDrawerState
) {
    /**
     * Unlike event search, the options come from the config given to this constructor, not from
     * viewModel.getConfig().
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // currentSearchTerm comes from the same getCurrentSearchTerm() that event search and
        // ShowBranchEventsAction read, so a term entered here carries over to them.
        SearchCatalogScreen(
            searchParameters = config.searchParameters?.options,
            viewModelState = viewModel.getCatalogSearchResults(),
            onItemSelected = SelectCatalogItemAction(viewModel),
            backgroundColor = V3Theme.TopNavBar.backgroundColor,
            currentSearchTerm = viewModel.getCurrentSearchTerm(),
            drawerState = drawerState,
            onReloadData = SearchCatalogAction(viewModel),
            onLoadMore = LoadMoreCatalogResultsAction(viewModel),
            requestFailed = CatalogRequestFailedAction(viewModel),
            resetCatalogSearch = ResetCatalogSearchAction(viewModel)
        )
    }
}
