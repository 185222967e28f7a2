/*
 * Checks the ISBN scanner flow under Robolectric. The camera permission is granted up front, the
 * scan button starts an activity for a result, and answerScan answers that activity with a scanned
 * value. An unknown ISBN must raise a toast, and a known one must open the item's details.
 */
package com.pritetor.capiramobilev3.catalog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.client.android.Intents
import com.pritetor.capiramobilev3.*
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Scan an ISBN and see the item. */
@RunWith(AndroidJUnit4::class)
class ScanIsbnTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    /**
     * Waits for idle so the scanner has been started, then answers the latest started-for-result
     * intent with RESULT_OK and the ISBN in the zxing result extra.
     */
    private fun answerScan(isbn: String) {
        compose.waitForIdle()
        val scan = shadowOf(compose.activity).nextStartedActivityForResult
        shadowOf(compose.activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, isbn))
    }

    @Test
    fun scannedIsbnShowsTheItemAndAnUnknownOneIsSaid() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        compose.waitForText("Central City Library")
        compose.onNodeWithText("Scan ISBN").performClick()
        answerScan("9781111111111")
        // Toasts are posted through the main looper, so each poll idles it before reading the
        // latest toast text.
        compose.waitUntil(15_000) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast() == "No item was found for ISBN 9781111111111."
        }
        // A second scan starts from the same screen after the failed lookup.
        compose.onNodeWithText("Scan").performClick()
        answerScan("9780000000059")
        compose.waitForText("A dvd by Eva Kim.")
    }
}
