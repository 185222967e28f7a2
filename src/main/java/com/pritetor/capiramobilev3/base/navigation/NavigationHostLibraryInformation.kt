/*
 * Renders the library information destination from the config and the view model's branch state.
 * The selected branch title and the current sort term flow into the screen. Sorting, filtering,
 * opening branch details and opening branch events flow back through action objects bound to the
 * view model. The back stack entry is not read.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.branches.view.LibraryInformationScreen
import com.pritetor.capiramobilev3.ui.theme.V3Theme

internal class NavigationHostLibraryInformation(
    private val config: V3Config,
    private val viewModel: MainViewModel
) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        LibraryInformationScreen(
            config = config,
            themeColor = V3Theme.TopNavBar.backgroundColor,
            passBranches = SortBranchesAction(viewModel),
            passFilteredBranches = FilterBranchesAction(viewModel),
            selectedBranchName = viewModel.selectedBranchTitle,
            selectedSortTerm = viewModel.branchSortTerm,
            navigateToBranchDetails = ShowBranchDetailsAction(viewModel),
            navigateToCalendar = ShowBranchEventsAction(viewModel),
        )
    }

}
