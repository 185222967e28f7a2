/*
 * Event search actions: searching with a term and an option map, loading the next page, and hiding
 * the loading indicator after a failed request.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel

internal class SearchEventsAction(private val viewModel: MainViewModel) :
    (String, HashMap<String, List<String>>) -> Unit {
    /**
     * Options map each key to a list of values, as in the "branch" entry that
     * ShowBranchEventsAction builds.
     */
    override fun invoke(term: String, options: HashMap<String, List<String>>) {
        viewModel.searchEvents(term, options)
    }
}

internal class LoadMoreEventsAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.getMoreEvents()
    }
}

internal class HideLoadingIndicatorAction(private val viewModel: MainViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.hideLoadingIndicator()
    }
}
