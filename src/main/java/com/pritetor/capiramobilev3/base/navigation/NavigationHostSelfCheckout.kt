/*
 * Renders self-checkout from the view model's checkout results and the config's self-checkout
 * settings, sending checkout presses to an action bound to the view model. The back stack entry is
 * unused.
 */
package com.pritetor.capiramobilev3.base.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.pritetor.capiramobilev3.MainViewModel
import com.pritetor.capiramobilev3.base.data.V3Config
import com.pritetor.capiramobilev3.checkout.view.SelfCheckoutScreen

internal class NavigationHostSelfCheckout(
    val viewModel: MainViewModel,
    val config: V3Config
)   {


    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {

        SelfCheckoutScreen(
            checkedOutItemsAfterAddition = viewModel.selfCheckoutResults,
            scannerFormats = config.libraryConfiguration?.screenConfig?.selfCheckout?.barcodeScanFormats
                ?: emptyList(),
            onCheckoutClick = SelfCheckoutAction(viewModel),
            noticeText = config.libraryConfiguration?.screenConfig?.selfCheckout?.noticeText?.default
                ?: ""

        )

    }

}
