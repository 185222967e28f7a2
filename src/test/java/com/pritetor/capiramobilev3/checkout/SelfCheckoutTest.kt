/*
 * Checks self checkout with exactly one linked account, so no account has to be chosen. The test
 * answers the runtime camera permission request by hand. It then uses scan to start the scanner,
 * check which barcode formats it asks for, and return an item barcode. A successful checkout and a
 * refused one both show, and leaving and re-entering the screen must drop the listed checkouts.
 */
package com.pritetor.capiramobilev3.checkout

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.zxing.client.android.Intents
import com.pritetor.capiramobilev3.*
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Self checkout of a scanned item to the one linked account. */
@RunWith(AndroidJUnit4::class)
class SelfCheckoutTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(accounts = listOf(janeReader))).around(compose)

    /**
     * Each call asserts that the scanner is limited to CODE_39 and CODE_128, then waits for
     * answer, the text the screen should show for itemBarcode.
     */
    private fun scan(itemBarcode: String, answer: String) {
        compose.onNodeWithText("Scan Item").performClick()
        val scan = shadowOf(compose.activity).nextStartedActivityForResult
        assertEquals("CODE_39,CODE_128", scan.intent.getStringExtra(Intents.Scan.FORMATS))
        shadowOf(compose.activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, itemBarcode))
        compose.waitForText(answer)
    }

    @Test
    fun askedCameraThenScannedItemIsCheckedOutAndARefusalIsShownForThisVisitOnly() {
        compose.waitForText("Central City Library")
        compose.onNodeWithText("Self Checkout").performClick()
        // Robolectric records the permission request. The grant is set on the application before
        // the result is delivered, so a later permission check also passes.
        val request = shadowOf(compose.activity).lastRequestedPermission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        compose.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        compose.waitForText("Items checked out here are due in 21 days.")
        scan("3100000000001", "The River Path")
        // The refusal comes after a successful checkout, so both results must be able to share the
        // screen.
        scan("3100000000002", "This item can not be checked out.")
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Self Checkout").performClick()
        // Checkouts are listed only for the current visit, so the earlier title is gone after Back
        // and a fresh entry.
        compose.onNodeWithText("The River Path").assertDoesNotExist()
    }
}
