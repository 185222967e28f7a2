package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.Branch

internal class NavigationHostLibraryInformation1(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(sortTerm: String) {
        viewModel.branchSortTerm.value = sortTerm
    }
}

internal class NavigationHostLibraryInformation2(private val viewModel: MainViewModel) : (String?) -> Unit {
    override fun invoke(branchName: String?) {
        viewModel.setSelectedBranchTitle(branchName)
    }
}

internal class NavigationHostLibraryInformation3(private val viewModel: MainViewModel) : (Branch) -> Unit {
    override fun invoke(branch: Branch) {
        viewModel.setSelectedBranch(branch)
        viewModel.navigateByRoute(libraryInformationDetailsRoute)
    }
}

internal class NavigationHostLibraryInformation4(private val viewModel: MainViewModel) : (Branch) -> Unit {
    override fun invoke(branch: Branch) {
        viewModel.navigateByRoute(eventsRoute)
        viewModel.searchEvents(viewModel.getCurrentSearchTerm().value, hashMapOf("branch" to listOfNotNull(branch.name)))
    }
}
