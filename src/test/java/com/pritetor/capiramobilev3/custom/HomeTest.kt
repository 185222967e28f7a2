/*
 * Checks the home screen of the selected library and where its entries lead, plus start-up without
 * the network. HomeTest follows buttons to their routes, a web entry to an ACTION_VIEW intent, and
 * carousel and collection items to item details. NetworkErrorTest starts with the stub server
 * down, restarts it, and expects Retry to load home.
 */
package com.pritetor.capiramobilev3.custom

import android.content.Intent
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Start and home, home carousel and more collections. */
@RunWith(AndroidJUnit4::class)
class HomeTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    @Test
    fun homeScreenButtonsGoToTheirRouteOrWebLink() {
        compose.waitForText("Central City Library")
        compose.onNodeWithText("Library Information").performClick()
        compose.waitForText("Main Library")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("More")
        compose.onNodeWithText("More").performClick()
        compose.waitForText("Library Website")
        compose.onNodeWithText("Library Website").performClick()
        // Robolectric records the started activity instead of opening a browser, so its action and
        // URI can be checked directly.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://example.org/central", intent.dataString)
    }

    @Test
    fun carouselAndMoreCollectionsOpenItemDetails() {
        compose.waitForText("New Arrivals")
        compose.waitForText("Stars Over Central City")
        compose.onNodeWithText("Stars Over Central City").performClick()
        compose.waitForText("Catalog Details")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("More Collections")
        compose.onNodeWithText("More Collections").performClick()
        compose.waitForText("Staff Picks")
        // Garden Tales is tapped from the Staff Picks collection screen, so this checks that
        // collection items also lead to details.
        compose.onNodeWithText("Garden Tales").performClick()
        compose.waitForText("Catalog Details")
    }
}

/** Without the network the app offers a retry, which loads home once the API answers. */
@RunWith(AndroidJUnit4::class)
class NetworkErrorTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(serverUp = false)).around(compose)

    @Test
    fun networkErrorRetries() {
        compose.waitForText("Retry")
        // The server comes back only after Retry is shown, so home can only appear through the
        // retry.
        StubServer.restart()
        compose.onNodeWithText("Retry").performClick()
        compose.waitForText("Central City Library")
    }
}
