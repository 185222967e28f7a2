package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.Library
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import com.pritetor.capiramobilev3.base.data.V3Config

internal class NavigationHostLibrarySelected(
    private val sharedPreferenceFunctions: SharedPreferenceFunctions,
    private val viewModel: MainViewModel,
    private val config: V3Config,
    private val baseUrl: String
) : (Library) -> Unit {
    override operator fun invoke(newLibrary: Library) {

        val selectedLibrary = sharedPreferenceFunctions.getSelectedLibrary()
        // Choosing another library than the stored one (or the first one) clears state and
        // re-initialises the view model; the same library just navigates home.
        if(selectedLibrary != newLibrary) {
            //clear viewmodel and shared prefs items associated with prior library
            viewModel.clearAlertTopicPreferences()
            viewModel.clearCarouselItems()
            // Alert topics, carousel items and stored topic ids are cleared before the new library
            // is saved, so none of the prior library's data carries over.
            sharedPreferenceFunctions.resetTopicIds()

            //re init app
            sharedPreferenceFunctions.saveSelectedLibrary(newLibrary)
            viewModel.startViewModel(
                config,
                newLibrary,
                baseUrl
            )

        } else {
            viewModel.navigateByRoute(homeRoute)
        }


    }
}
