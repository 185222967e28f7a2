/*
 * Drives the account screens through the real activity against the stub server, starting with one
 * stored account. Helpers read the activity's MainViewModel and the stored accounts, navigate by
 * route on the UI thread once the home title shows, and wait for the navigation manager's page
 * label. Each test checks both what the screen shows and what is stored afterwards.
 */
package com.pritetor.capiramobilev3.account

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.account.data.Account
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog

/** Add account, account listing, my account, card wallet, and NavigationManager's account routing. */
@RunWith(AndroidJUnit4::class)
class AccountsTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    private val johnBorrower = Account("John Borrower", "21000000000002", "5678", "2025-01-31")

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(accounts = listOf(janeReader))).around(compose)

    /**
     * The activity-scoped instance, the same one the screens get through viewModel with the
     * activity.
     */
    private val vm get() = ViewModelProvider(compose.activity)[MainViewModel::class.java]
    private fun stored() = SharedPreferenceFunctions(compose.activity).getAccounts()
    private fun waitForPage(label: String) = compose.waitUntil(15_000) { vm.navigationManager?.currentPage?.value?.label == label }
    /**
     * Finds a field by its label text. Replacement clears what was typed before, so logIn can be
     * called repeatedly on the same form.
     */
    private fun enter(field: String, text: String) = compose.onNode(hasSetTextAction() and hasText(field)).performTextReplacement(text)
    private fun open(route: String, text: String) {
        compose.waitForText("Central City Library")
        compose.runOnUiThread { vm.navigateByRoute(route) }
        compose.waitForText(text)
    }

    private fun logIn(barcode: String, pin: String, message: String) {
        enter("Barcode", barcode)
        enter("PIN", pin)
        compose.onNodeWithText("Log In").performClick()
        compose.waitForText(message)
    }

    @Test
    fun addAccountRefusesEmptyFieldLinkedCardAndWrongPinThenStoresTheAccount() {
        open("addAccount", "Log In")
        // The attempts run in order: empty fields, an already linked card, a wrong PIN, then the
        // right one. Each message must appear before the next attempt.
        logIn("", "", "Enter your barcode and PIN.")
        logIn("21000000000001", "1234", "This card is already linked.")
        logIn("21000000000002", "1", "The barcode or PIN is not correct.")
        logIn("21000000000002", "5678", "Central City Library")
        // The new account goes after the one already stored, and no log message may contain its
        // PIN.
        assertEquals(listOf(janeReader, johnBorrower), stored())
        assertTrue(ShadowLog.getLogs().none { "5678" in it.msg })
    }

    @Test
    fun accountListingResetsAndSetsPinGoesOnToMyAccountAndDeviceBackGoesHomeOnceItIsDeleted() {
        open("accountListing", "Jane Reader")
        compose.onNodeWithText("Reset PIN").performClick()
        compose.onNodeWithText("Jane Reader").performClick()
        enter("PIN", "4321")
        compose.onNodeWithText("Set PIN").performClick()
        // Polls the stored accounts, with waitUntil's default timeout, until the new PIN is saved.
        compose.waitUntil { stored().single().pin == "4321" }
        compose.onNodeWithText("Jane Reader").performClick()
        waitForPage("My Account")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Delete")
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil { stored().isEmpty() }
        // Once the last account is deleted, device back must lead home and leave no selected
        // account.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        waitForPage("Central City Library")
        assertNull(vm.selectedAccount.value)
    }

    @Test
    fun myAccountPicksTheSingleAccountShowsTheSummaryAndCardAndLinksToHolds() {
        // With one stored account, the account screen picks it without a listing step.
        open("account", "Expires 2027-06-30")
        compose.waitForText("Jane Reader")
        compose.waitForText("2, 0 overdue")
        compose.waitForText("3.50")
        // The card's barcode is found by a content description equal to its number.
        compose.onNodeWithContentDescription("21000000000001").assertExists()
        compose.onNodeWithText("Holds").performClick()
        waitForPage("Holds")
    }

    @Test
    fun cardWalletWithoutASelectedAccountGoesOnFromTheListingAndDrawsEachBarcode() {
        // Stores both accounts before navigating, so with no selected account the wallet route
        // first shows the listing.
        compose.runOnUiThread { vm.saveAccounts(listOf(janeReader, johnBorrower)) }
        open("cardWallet", "John Borrower")
        compose.onNodeWithText("John Borrower").performClick()
        waitForPage("Card Wallet")
        assertEquals(johnBorrower, vm.selectedAccount.value)
        // Both cards are drawn, not just the selected one.
        compose.onNodeWithContentDescription("21000000000001").assertExists()
        compose.onNodeWithContentDescription("21000000000002").assertExists()
    }
}
