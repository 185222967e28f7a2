/*
 * Exercises the holds, fines, reading history and checkouts screens with one stored account,
 * mostly through two helpers. click waits for a text then taps it, and answered waits for a result
 * message then closes its dialog. The checkouts test begins with a stored PIN the stub rejects,
 * and checks that the PIN entered at the new login replaces it.
 */
package com.pritetor.capiramobilev3.account

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

private fun ComposeTestRule.click(text: String) {
    waitForText(text)
    // Throws if the text matches more than one node, so only unique labels go through here.
    onNodeWithText(text).performClick()
}

private fun ComposeTestRule.answered(message: String) {
    waitForText(message)
    click("Close")
}

/** Holds, fines and fees, reading history. */
@RunWith(AndroidJUnit4::class)
class MyListsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(accounts = listOf(janeReader))).around(compose)

    @Test
    fun holdsSuspendWithDatesAndChangePickupLocation() {
        compose.click("Holds")
        compose.click("Night Train")
        compose.click("Manage Selected")
        // Dates are typed into empty fields found by their labels.
        compose.onNode(hasSetTextAction() and hasText("Start (YYYY-MM-DD)")).performTextInput("2027-01-01")
        compose.onNode(hasSetTextAction() and hasText("End (YYYY-MM-DD)")).performTextInput("2027-02-01")
        compose.click("Suspend")
        compose.answered("Suspended 1 hold(s).")
        compose.waitForText("Suspended until 2027-02-01")
        compose.click("Manage Selected")
        compose.click("Edit Pickup Locations")
        // Several Edit texts show; the first one is used.
        compose.onAllNodesWithText("Edit")[0].performClick()
        compose.click("Main Library")
        compose.answered("Changed the pickup location of 1 hold(s).")
        compose.onNodeWithText("Pickup at: East Branch").assertDoesNotExist()
    }

    @Test
    fun finesAndFeesListed() {
        compose.click("More")
        compose.click("Fines and Fees")
        compose.waitForText("Replacement card")
    }

    @Test
    fun readingHistoryLoadsPageByPageToTheEnd() {
        compose.click("More")
        compose.click("Reading History")
        // Each poll swipes the list up once, pulling in further pages, until the last history date
        // is on screen or 15 seconds pass.
        compose.waitUntil(15_000) {
            compose.onNode(hasScrollToIndexAction()).performTouchInput { swipeUp() }
            compose.onAllNodesWithText("Checked out 2026-03-25").fetchSemanticsNodes().isNotEmpty()
        }
    }
}

/** Checkouts, from a stored PIN that no longer logs in: the PIN given again is kept. */
@RunWith(AndroidJUnit4::class)
class MyCheckoutsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(accounts = listOf(janeReader.copy(pin = "0000")))).around(compose)

    @Test
    fun checkoutsLogInAgainThenRenewOneAndAll() {
        compose.click("Checkouts")
        compose.waitForText("PIN")
        compose.onNode(hasSetTextAction() and hasText("PIN")).performTextInput("1234")
        compose.click("Log In")
        compose.click("Ocean Worlds")
        compose.click("Renew Selected")
        compose.answered("Renewed 1 item(s).")
        compose.click("Renew All")
        // The second renewal of the same item is refused, and the message names it.
        compose.answered("No renewals left for: Ocean Worlds.")
        compose.waitForText("Due 2028-01-03")
        compose.waitForText("Due 2028-01-05")
        // The stored account now equals the fixture with PIN 1234: the rejected 0000 was replaced.
        assertEquals(listOf(janeReader), SharedPreferenceFunctions(compose.activity).getAccounts())
    }
}
