/*
 * Drives the item details screen and then the request form for a linked account. The AppState rule
 * wraps the compose rule, so both accounts exist before MainActivity launches. The @Before step
 * opens the request form, and each test picks a pickup location or an account, places a hold and
 * checks the message shown.
 */
package com.pritetor.capiramobilev3.catalog

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.account.data.Account
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** Item details, and requesting the item for a linked account. */
@RunWith(AndroidJUnit4::class)
class CatalogItemTest {
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Shares janeReader's barcode but has its own password, and the test expects choosing it to
     * end in the expired-session message.
     */
    private val oldCard = Account("Old Card", janeReader.barcode, "0000")

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(accounts = listOf(janeReader, oldCard))).around(compose)

    @Before
    fun openRequest() {
        // Waits for the description, related titles and reviews before scrolling, so Request is
        // found in the fully loaded details.
        compose.waitForText("The River Path")
        compose.onNodeWithText("The River Path").performClick()
        compose.waitForText("A book by Ana Flores.")
        compose.waitForText("Stars Over Central City", substring = true)
        compose.waitForText("Reader 1: Enjoyed The River Path.")
        compose.onNodeWithText("Request").performScrollTo().performClick()
    }

    @Test
    fun holdIsPlacedForTheChosenPickupLocation() {
        compose.onNodeWithText("East Branch").performClick()
        compose.onNodeWithText("Place Hold").performClick()
        compose.waitForText("A hold was placed on The River Path.")
    }

    @Test
    fun cardThatNoLongerLogsInIsReported() {
        compose.onNodeWithText("Old Card").performClick()
        compose.onNodeWithText("Place Hold").performClick()
        compose.waitForText("Your session has expired. Please log in again.")
        compose.onNodeWithText("Log In Again").performClick()
        compose.waitForText("Account Listing")
    }
}
