/*
 * Renders details for the view model's currently selected event, which must be set before
 * navigating here, since the back stack entry is ignored.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.events.view.EventDetailsScreen

internal class NavigationHostEventDetails(
    private val viewModel: MainViewModel,
) {

    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        EventDetailsScreen(
            event = viewModel.selectedEvent
        )
    }

}
