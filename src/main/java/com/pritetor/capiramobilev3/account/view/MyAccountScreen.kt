/*
 * Shows the selected patron's name, barcode, expiry date and card barcode, then links to
 * checkouts, holds and fines. The summary LiveData only fills in the counts beside each link;
 * navigation goes through the callbacks. On entry the window's brightness goes back to
 * originalScreenBrightness, undoing the full brightness that the card wallet sets.
 */
package com.pritetor.capiramobilev3.account.view

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.*
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.V3AccountSummaryJSON
import com.pritetor.capiramobilev3.base.data.*
import com.pritetor.capiramobilev3.ui.standards.CTArrowIcon
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/** The selected account and its card, with links to checkouts, holds and fines and the summary's counts. */
@Composable
fun MyAccountScreen(
    myAccount: MyAccount?,
    v3AccountSummary: LiveData<V3AccountSummaryJSON>,
    digitalCardInformation: ScreenOptions?,
    displayPatronName: Boolean,
    patronName: String?,
    patronBarcode: String?,
    patronExpirationDate: String?,
    originalScreenBrightness: Float,
    navigateToCheckoutsCallback: () -> Unit,
    navigateToHoldsCallback: () -> Unit,
    navigateToFinesFeesCallback: () -> Unit
) {
    resetBrightness(LocalContext.current as? Activity, originalScreenBrightness)
    // Counts appear only when the call succeeded and the account's displayAccountAtGlance flag is
    // 1; otherwise summary is null and each link shows no value. For example, success 1 with 5
    // checkouts and 1 overdue fills account_overdue with 5 and 1. A missing total or overdue count
    // shows as 0.
    val summary = v3AccountSummary.observeAsState().value
        ?.takeIf { it.success == 1 && myAccount?.displayAccountAtGlance.getBoolean() }

    Column(Modifier.padding(16.dp)) {
        if (displayPatronName) {
            CTStandardText(text = patronName, fontWeight = V3Theme.StandardText.boldFontWeight)
        }
        CTStandardText(text = patronBarcode)
        patronExpirationDate?.let { CTStandardText(text = stringResource(R.string.account_expires, it)) }
        // The barcode is drawn in the theme's primary colour, in the configured format.
        CardBarcode(patronBarcode, digitalCardInformation, MaterialTheme.colors.primary)
        SummaryLink(
            stringResource(R.string.account_checkouts),
            summary?.let { stringResource(R.string.account_overdue, it.checkoutsTotal ?: 0, it.checkoutsOverdue ?: 0) },
            navigateToCheckoutsCallback
        )
        SummaryLink(stringResource(R.string.account_holds), summary?.holdsTotal?.toString(), navigateToHoldsCallback)
        SummaryLink(stringResource(R.string.account_fines_fees), summary?.finesTotal, navigateToFinesFeesCallback)
    }
}

/**
 * A full-width clickable row; the label's weight pushes the value and the arrow to the right edge.
 */
@Composable
private fun SummaryLink(label: String, value: String?, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 12.dp)
    ) {
        CTStandardText(text = label, modifier = Modifier.weight(1f))
        CTStandardText(text = value)
        CTArrowIcon()
    }
}
