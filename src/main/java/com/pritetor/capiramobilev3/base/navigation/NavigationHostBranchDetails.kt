/*
 * Renders details for whatever branch the view model currently holds as selected, so that
 * selection must be set before navigating here; nothing comes from the back stack entry.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.branches.view.BranchDetailsScreenHolder

internal class NavigationHostBranchDetails(
    private val viewModel: MainViewModel,
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
            BranchDetailsScreenHolder(
                branch = viewModel.selectedBranch,
            )
    }

}
