/*
 * Checks catalogue search through the UI. The @Before step runs one search and then a second with
 * a new term, so each test starts from a result list that has replaced an earlier one. One test
 * scrolls to the end of the list to load the next page, then clears the term to empty the list.
 * The other toggles filter values and a source, and reads the filter parameters straight from the
 * activity's MainViewModel to confirm what the screen sends.
 */
package com.pritetor.capiramobilev3.catalog

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** Catalogue search with paging (also after a new search), filters and sources. */
@RunWith(AndroidJUnit4::class)
class CatalogSearchTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    @Before
    fun search() {
        compose.waitForText("Central City Library")
        compose.onNodeWithText("Search Catalog").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("stone")
        compose.onNodeWithText("Search").performClick()
        compose.waitForText("River Stories, Volume 8")
        // performTextReplacement replaces the whole field, so the second search is for "river"
        // alone rather than "stoneriver".
        compose.onNode(hasSetTextAction()).performTextReplacement("river")
        compose.onNodeWithText("Search").performClick()
        compose.waitForText("The River Path")
    }

    @Test
    fun endOfListLoadsTheNextPageAndAnEmptyTermResets() {
        // The list node is found through a child showing the first title, and scrolling to index 9
        // must load the next page, whose item the next line waits for.
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("The River Path"))).performScrollToIndex(9)
        compose.waitForText("River Stories, Volume 8")
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText("Search").performClick()
        // An empty term must clear the list, so the wait is for no node whose text contains
        // "River" (the true argument makes it a substring match).
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("River", true)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun filtersAddRemoveAndSwapValuesAndSourcesSwitchOptions() {
        compose.onNodeWithText("Filters (0)").performClick()
        compose.onNodeWithText("DVD").performClick()
        compose.waitForText("No results")
        compose.onNodeWithText("Audiobook").performClick()
        compose.waitForText("River Songs")
        // Tapping DVD again removes it and leaves Audiobook, and choosing Spanish after English
        // swaps the language value, so a count of 2 means one value per filter.
        compose.onNodeWithText("DVD").performClick()
        compose.onNodeWithText("English").performClick()
        compose.waitForText("No results")
        compose.onNodeWithText("Spanish").performClick()
        compose.waitForText("River Songs")
        compose.waitForText("Filters (2)")
        val model = ViewModelProvider(compose.activity)[MainViewModel::class.java]
        assertEquals(mapOf("material" to listOf("Audiobook"), "language" to listOf("Spanish")), model.catalogFilterParams.value)
        // Switching the source resets the filters, which shows as the count going back to 0.
        compose.onNodeWithText("Digital").performClick()
        compose.waitForText("Digital River")
        compose.waitForText("Filters (0)")
    }
}
