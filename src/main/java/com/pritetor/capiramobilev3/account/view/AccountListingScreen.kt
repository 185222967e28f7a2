/*
 * Lists the linked accounts as cards under the banner, each with buttons to set or reset its PIN
 * or to delete it. The screen holds only two pieces of state: the barcode of the card whose PIN
 * field is open, and one shared PIN text. Every change goes out through the callbacks, so the list
 * changes only when the accounts LiveData sends a new one.
 */
package com.pritetor.capiramobilev3.account.view

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.*
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.data.PickupLocation
import com.pritetor.capiramobilev3.ui.standards.CTItemCard
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.standards.CTTextButton
import com.pritetor.capiramobilev3.ui.theme.V3Theme

/** The linked accounts; choosing a card without a stored PIN asks for its PIN first. */
@Composable
fun AccountListingScreen(
    accounts: LiveData<List<Account>>,
    pickupLocations: List<PickupLocation>?,
    bannerImageBase64: String?,
    navigateToItemDetails: (Account) -> Unit,
    setPinForAccount: (Account, String) -> Unit,
    resetPinForAccount: (Account) -> Unit,
    deleteAccount: (Account) -> Unit
) {
    val accountList = accounts.observeAsState(emptyList()).value
    // The barcode of the card whose PIN is being entered
    var editing by remember { mutableStateOf<String?>(null) }
    // One PIN text serves whichever card is being edited. Every Set PIN press clears it, so text
    // typed on one card never reaches another.
    var pin by remember { mutableStateOf("") }

    LazyColumn {
        // The banner is the list's first item, so it scrolls away with the cards.
        item { BannerImage(bannerImageBase64) }
        items(accountList) { account ->
            val isEditing = editing == account.barcode
            CTItemCard(
                onCardClicked = {
                    if (account.pin.isNullOrEmpty()) editing = account.barcode else navigateToItemDetails(account)
                },
                titleSection = {
                    CTStandardText(text = account.name, fontWeight = V3Theme.StandardText.boldFontWeight)
                    CTStandardText(text = account.barcode)
                    if (isEditing) AccountField(R.string.account_pin, pin) { pin = it }
                },
                footerSection = {
                    // Room above the buttons keeps the card's middle for choosing the card
                    Row(Modifier.padding(top = 24.dp)) {
                        CTTextButton(text = stringResource(R.string.account_set_pin)) {
                            // Set PIN toggles. On a closed card it opens the field; on the open
                            // card it saves a non-blank PIN and closes the field. For example,
                            // press on A, type 1234 and press again: setPinForAccount(A, "1234")
                            // runs, then editing becomes null. Pressing Set PIN on B while A is
                            // open moves the field to B and drops A's text without saving it.
                            if (isEditing && pin.isNotBlank()) setPinForAccount(account, pin)
                            editing = if (isEditing) null else account.barcode
                            pin = ""
                        }
                        CTTextButton(text = stringResource(R.string.account_reset_pin)) { resetPinForAccount(account) }
                        CTTextButton(text = stringResource(R.string.account_delete)) { deleteAccount(account) }
                    }
                }
            )
        }
    }
}
