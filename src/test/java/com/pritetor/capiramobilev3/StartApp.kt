/*
 * Launches the main activity with the default starting state, waits for two texts of the home
 * screen, prints every text on it and saves a PNG screenshot.
 */
package com.pritetor.capiramobilev3

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command of the README (not part of the test suite): MainActivity under Robolectric
 * with the stub server running; prints the text of the first screen and saves a screenshot of it
 * as target/first-screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val compose = createAndroidComposeRule<MainActivity>()

    /**
     * AppState is the outer rule, so the server and preferences are ready before the activity
     * launches.
     */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    @Test
    fun start() {
        compose.waitForText("Search Catalog")
        compose.waitForText("New Arrivals")
        compose.waitForIdle()
        // Prints one line per node below the root, searching the unmerged tree; a node's Text is a
        // list, joined with spaces.
        compose.onAllNodes(hasAnyAncestor(isRoot()), useUnmergedTree = true).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
            .forEach { println(it) }
        // The target directory must already exist, because the output stream does not create it.
        // Pixels are captured because of the native graphics mode.
        File("target/first-screen.png").outputStream().use {
            compose.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("Screenshot: target/first-screen.png")
    }
}
