/*
 * Runs one long events flow: open the list, page it, filter it, search by term, open a result and
 * come back, then search with the server stopped. The model getter looks up the activity's
 * MainViewModel on every use, so each check reads the current search results. waitForGone polls
 * until no node shows the given text.
 */
package com.pritetor.capiramobilev3.events

import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** Events by term and options with paging, their details, and a failed search. */
@RunWith(AndroidJUnit4::class)
class EventsTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    private val model get() = ViewModelProvider(compose.activity)[MainViewModel::class.java]

    private fun waitForGone(text: String) = compose.waitUntil(15_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()
    }

    @Test
    fun eventsSearchPageAndOpenDetailsWithoutSearchingAgain() {
        compose.waitForText("Events")
        compose.onNodeWithText("Events").performClick()
        compose.waitForText("Story Time for Toddlers")
        compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Knitting Circle"))).performScrollToIndex(9)
        // Waits on the model's count of 11 rather than a title, which confirms that results beyond
        // the first list were loaded after the scroll.
        compose.waitUntil(15_000) { model.getEventSearchResults().value?.results?.size == 11 }
        compose.onNodeWithText("Filters (0)").performClick()
        compose.onNodeWithText("Teen").performClick()
        waitForGone("Knitting Circle")
        compose.onNodeWithText("Filters (1)").performClick() // a tap beside the open drawer closes it
        compose.onNode(hasSetTextAction()).performTextInput("chess")
        compose.onNodeWithText("Search").performClick()
        waitForGone("Teen Game Night") // the new search first empties the list
        compose.waitForText("Chess Club")
        compose.onNodeWithText("Chess Club").performClick()
        compose.waitForText("Casual games for all levels.")
        // The results are captured before leaving the details screen.
        val results = model.getEventSearchResults().value
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("Chess Club")
        // assertSame requires the very same results object, so returning from details must not run
        // the search again.
        assertSame(results, model.getEventSearchResults().value)
        // With the server stopped, the next search must end in the error message rather than a
        // result list.
        StubServer.stop()
        compose.onNodeWithText("Search").performClick()
        compose.waitForText("The library could not be reached.")
    }
}
