/*
 * Checks library choice, both on a first launch with no stored library and when switching from the
 * More screen. Both tests tap Riverside Library in the list and wait for the Change Library entry
 * on its home. They then read the stored choice back through SharedPreferenceFunctions on the
 * activity.
 */
package com.pritetor.capiramobilev3.custom

import android.content.Intent
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The library choice on first launch. */
@RunWith(AndroidJUnit4::class)
class FirstLaunchTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * libcode = null leaves no library selected, so the app has to open on the library list.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(libcode = null)).around(compose)

    @Test
    fun choosingALibraryStoresItAndShowsItsHome() {
        compose.waitForText("Riverside Library")
        compose.onNodeWithText("Report a missing library").performClick()
        // The report link produces a browser intent that Robolectric only records, so the list
        // stays on screen for the next tap.
        assertEquals("https://example.org/missing-library", shadowOf(compose.activity).nextStartedActivity.dataString)
        compose.onNodeWithText("Riverside Library").performClick()
        compose.waitForText("Change Library")
        assertEquals("RIV", SharedPreferenceFunctions(compose.activity).getSelectedLibrary()?.libcode)
    }
}

/** Switching from one library to another from the librarySelection route. */
@RunWith(AndroidJUnit4::class)
class SwitchLibraryTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    @Test
    fun switchingLibraryShowsTheOtherHomeAndClearsTopics() {
        compose.waitForText("More")
        compose.onNodeWithText("More").performClick()
        compose.waitForText("Change Library")
        compose.onNodeWithText("Change Library").performClick()
        compose.waitForText("Riverside Library")
        compose.onNodeWithText("Riverside Library").performClick()
        compose.waitForText("Change Library")
        // After the switch, the Card Wallet entry must not show for the new library, and the
        // stored topic ids must be an empty list.
        compose.onNodeWithText("Card Wallet").assertDoesNotExist()
        assertEquals("RIV", SharedPreferenceFunctions(compose.activity).getSelectedLibrary()?.libcode)
        assertEquals(emptyList<String>(), SharedPreferenceFunctions(compose.activity).getTopicIds())
    }
}
