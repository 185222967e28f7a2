/*
 * Destination for fines and fees. It hands the viewModel's results and reload flag to
 * FinesFeesScreen, whose reload goes through ReloadFinesFeesAction.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.account.view.FinesFeesScreen

internal class NavigationHostFinesFees(private val viewModel: MainViewModel) {
    /**
     * Composes the fines and fees screen without reading the back-stack entry. accountName stays
     * null while no account is selected.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // ReloadFinesFeesAction calls viewModel.getV3FinesFees() with no arguments.
        FinesFeesScreen(
            finesFeesResults = viewModel.getFinesFeesResults(),
            accountName = viewModel.selectedAccount.value?.name,
            shouldReload = viewModel.shouldReloadFinesFees(),
            onReloadData = ReloadFinesFeesAction(viewModel)
        )
    }
}
