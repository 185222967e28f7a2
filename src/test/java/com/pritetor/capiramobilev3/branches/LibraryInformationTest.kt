/*
 * Checks the library information screens through the activity, and the hours components composed
 * directly. The hours test sets the device zone to Los Angeles while the data says New York, so
 * every shown time is three hours earlier; it restores the zone afterwards. SingleBranchTest uses
 * a library with one branch, whose information screen opens straight on that branch's details.
 */
package com.pritetor.capiramobilev3.branches

import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.pritetor.capiramobilev3.*
import com.pritetor.capiramobilev3.base.data.Branch
import com.pritetor.capiramobilev3.base.data.Hours
import com.pritetor.capiramobilev3.base.network.RetrofitClient
import com.pritetor.capiramobilev3.branches.view.*
import java.util.TimeZone
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith

/** The branches with today's hours, sorted and filtered; details; calendar. */
@RunWith(AndroidJUnit4::class)
class LibraryInformationTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState()).around(compose)

    /**
     * Branch rows are the clickable nodes whose text includes the hours label.
     */
    private val branchRows = hasText("Today's Hours", substring = true) and hasClickAction()

    @Test
    fun branchesAreSortedFilteredAndOpenTheirDetailsAndEvents() {
        compose.waitForText("Library Information")
        compose.onNodeWithText("Library Information").performClick()
        compose.waitForText("Today's Hours", substring = true)
        compose.onNodeWithText("A-Z").performClick()
        compose.onAllNodes(branchRows)[0].assertTextContains("East Branch")
        // The first node with this text is tapped, after which one branch row remains.
        compose.onAllNodesWithText("Main Library")[0].performClick()
        compose.onAllNodes(branchRows).assertCountEquals(1)
        compose.onNode(branchRows).performClick()
        // Matched as substrings, since these texts sit inside longer lines.
        listOf("100 Library Way", "Monday: ", "Dec 25 - Christmas Day", "Library Website").forEach {
            compose.waitForText(it, substring = true)
        }
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Calendar").performClick()
        compose.waitForText("Story Time for Toddlers")
        compose.onAllNodesWithText("Teen Game Night").assertCountEquals(0)
    }

    /**
     * Builds an Hours object with the same hours on all seven days in New York time. It writes
     * JSON keys such as monday_start and monday_end and parses them with the app's Gson.
     */
    private fun week(start: String, end: String) = RetrofitClient.gson.fromJson(
        listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")
            .joinToString(",", "{\"timezone\":\"America/New_York\",", "}") { "\"${it}_start\":\"$start\",\"${it}_end\":\"$end\"" },
        Hours::class.java
    )

    @Test
    fun hoursShowClosedDaysMissingDaysAndTheDeviceZone() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"))
        // The default zone is restored in finally so later tests keep the original zone.
        try {
            compose.runOnUiThread {
                compose.activity.setContent {
                    Column {
                        LibraryInformationCardBranchHoursText(week("00:00:00", "00:00:00"))
                        LibraryInformationCardBranchHoursText(Hours())
                        BranchSummaryBlock(Branch(hours = Hours()))
                        LibraryInformationCardBranchHoursText(week("09:00:00", "17:00:00"))
                        // Monday runs 00:00 to 00:00 and Tuesday has a null start, on an otherwise
                        // 09:00 to 17:00 week.
                        BranchHoursBlock(week("09:00:00", "17:00:00").apply { mondayStart = "00:00:00"; mondayEnd = "00:00:00"; tuesdayStart = null })
                    }
                }
            }
            // Three closed summaries: an all-midnight week, empty Hours, and a branch summary with
            // empty Hours. Both midnight-to-midnight and missing hours read as closed.
            compose.onAllNodesWithText("Today's Hours: Closed").assertCountEquals(3)
            // 09:00 to 17:00 in New York is 6:00 AM to 2:00 PM in Los Angeles.
            compose.onNodeWithText("Today's Hours: 6:00 AM - 2:00 PM").assertExists()
            compose.onNodeWithText("Closed").assertExists()
            // Tuesday, with no start, gets no line at all.
            compose.onAllNodesWithText("Tuesday: ").assertCountEquals(0)
            // Five exact matches, Wednesday to Sunday of the block, because Monday reads Closed
            // and Tuesday is absent; the summary line with the same times does not match exactly.
            compose.onAllNodesWithText("6:00 AM - 2:00 PM").assertCountEquals(5)
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}

/** A library of one branch goes straight to its details. */
@RunWith(AndroidJUnit4::class)
class SingleBranchTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppState(libcode = "RIV")).around(compose)

    @Test
    fun oneBranchOpensItsDetails() {
        compose.waitForText("Library Information")
        compose.onNodeWithText("Library Information").performClick()
        compose.waitForText("1 River Road", substring = true)
    }
}
