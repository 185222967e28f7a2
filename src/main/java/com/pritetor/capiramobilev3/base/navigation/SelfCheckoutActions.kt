/*
 * Wraps MainViewModel.selfCheckout as a (String) -> Unit so screens can take it as a barcode
 * callback.
 */
package com.pritetor.capiramobilev3.base.navigation

import com.pritetor.capiramobilev3.MainViewModel

internal class SelfCheckoutAction(private val viewModel: MainViewModel) : (String) -> Unit {
    override fun invoke(itemBarcode: String) {
        viewModel.selfCheckout(itemBarcode)
    }
}
