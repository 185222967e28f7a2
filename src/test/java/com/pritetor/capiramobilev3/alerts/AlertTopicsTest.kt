/*
 * Starts with no stored alert topics, which brings up a full-screen topic picker on home, and
 * checks both that picker and the alerts screen. Either way, the stored topic list afterwards
 * holds the preset topic plus the one tapped. The alerts screen's choice must also reach the stub
 * server.
 */
package com.pritetor.capiramobilev3.alerts

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.base.data.SharedPreferenceFunctions
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** With no stored topics and a required one, home opens the full-screen picker. */
@RunWith(AndroidJUnit4::class)
class AlertTopicsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(topicIds = emptyList())).around(compose)

    /** Saving the full screen closes it and stores the choice. */
    @Test
    fun fullScreenSavingClosesItAndStoresTheChoice() {
        compose.waitForText("New Items")
        compose.onNodeWithText("New Items").performClick()
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Save").assertDoesNotExist()
        // The preset topic is stored even though only New Items was tapped.
        assertEquals(listOf("closings", "new_items"), SharedPreferenceFunctions(compose.activity).getTopicIds())
    }

    /** The topics screen (back closes the full screen first): saving registers and stores the topics. */
    @Test
    fun alertsScreenSavingRegistersAndStoresTheChosenTopics() {
        compose.waitForText("New Items")
        // Back closes the full-screen picker so the home menu can be reached.
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Alerts").performClick()
        compose.waitForText("New Items")
        compose.onNodeWithText("Closings").assertIsOn()
        compose.onNodeWithText("New Items").assertIsOff().performClick().assertIsOn()
        compose.onNodeWithText("Save").performClick()
        val preferences = SharedPreferenceFunctions(compose.activity)
        assertEquals(listOf("closings", "new_items"), preferences.getTopicIds())
        // The stub's alerts endpoint for this device is polled for up to 5 seconds until it lists
        // the new topic; the port matches StubServer's.
        compose.waitUntil(5_000) {
            URL("http://127.0.0.1:8765/alerts?device_id=${preferences.getDeviceId()}").readText().contains("new_items")
        }
    }
}
