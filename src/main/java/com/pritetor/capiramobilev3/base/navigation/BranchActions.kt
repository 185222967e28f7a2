/*
 * Branch actions for the library information screens: sorting, filtering by name, opening one
 * branch's details and searching that branch's events.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.Branch

internal class SortBranchesAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(sortTerm: String) {
        viewModel.branchSortTerm.value = sortTerm
    }
}

internal class FilterBranchesAction(private val viewModel: MainViewModel) : (String?) -> Unit {
    override fun invoke(branchName: String?) {
        // A null branchName is passed through to setSelectedBranchTitle unchanged.
        viewModel.setSelectedBranchTitle(branchName)
    }
}

internal class ShowBranchDetailsAction(private val viewModel: MainViewModel) : (Branch) -> Unit {
    override fun invoke(branch: Branch) {
        // The branch is stored before navigating, so the details screen finds it when it composes.
        viewModel.setSelectedBranch(branch)
        viewModel.navigateByRoute(libraryInformationDetailsRoute)
    }
}

internal class ShowBranchEventsAction(private val viewModel: MainViewModel) : (Branch) -> Unit {
    override fun invoke(branch: Branch) {
        // Navigation runs first and the search follows. The search reuses the current term and
        // filters by this branch's name. A branch with a null name sends an empty list for
        // "branch".
        viewModel.navigateByRoute(eventsRoute)
        viewModel.searchEvents(viewModel.getCurrentSearchTerm().value, hashMapOf("branch" to listOfNotNull(branch.name)))
    }
}
