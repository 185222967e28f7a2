/*
 * Renders a branch's contact block: a directions cell built from the address fields, optional
 * phone and email cells, a today's-hours cell and a bottom spacer. The hours text comes from
 * convertTimeToString, which picks today's start and end strings from Hours in the branch time
 * zone and formats them. The red flag comes separately, from showRed applied to
 * branch.todaysHours. showRed has to run inside composition because it reads a string resource.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Branch
import com.pritetor.capiramobilev3.base.data.Hours
import com.pritetor.capiramobilev3.base.data.appendNonBlank
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

@Composable
fun BranchSummaryBlock(branch: Branch) {
    // The address is assembled with appendNonBlank from address1 through country, with a ", "
    // separator passed for every part except country; only a fully empty result hides the
    // Directions cell.
    val address = buildString {
        appendNonBlank(value = branch.address1, separator = ", ")
        appendNonBlank(value = branch.address2, separator = ", ")
        appendNonBlank(value = branch.city, separator = ", ")
        appendNonBlank(value = branch.state, separator = ", ")
        appendNonBlank(value = branch.zip, separator = ", ")
        appendNonBlank(value = branch.country)
    }
    if (address.isNotEmpty()) {
        BranchDetailsDataCell(address, icon = R.drawable.icon_map_pin, heading = "Directions")
    }

    // Phone and email cells appear only for non-null values, so an empty string still produces a
    // cell.
    branch.primaryPhone?.let {
        BranchDetailsDataCell(it, icon = R.drawable.icon_phone_call, heading = "Phone")
    }
    branch.primaryEmail?.let {
        BranchDetailsDataCell(it, icon = R.drawable.icon_send, heading = "Email")
    }

    // The label and the computed text are joined with ": ", giving the label plus ": 9:00 AM -
    // 5:00 PM" for 09:00:00 and 17:00:00 in an English locale with matching zones, or the label
    // plus ": Closed" when today has no hours.
    val hours = stringResource(id = R.string.todays_hours) + ": " + convertTimeToString(branch.hours)
    // The red flag reads branch.todaysHours rather than the string built above.
    val red = branch.todaysHours.showRed()

    BranchDetailsDataCell(hours, icon = R.drawable.icon_clock, textRed = red)

    Spacer(modifier = Modifier.height(25.dp))
}

@Composable
fun String?.showRed(): Boolean {
    val closedText = stringResource(id = R.string.closed)
    return this == null || this.isEmpty() || this.lowercase() == closedText.lowercase()
}

/**
 * Returns "Closed" or an "h:mm a - h:mm a" range for today; a null Hours or blank timezone falls
 * back to America/New_York for both the weekday lookup and the date.
 */
private fun convertTimeToString(hours: Hours?): String {
    val zone = hours?.timezone ?: ""

    var open = ""
    var close = ""

    val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(zone.ifEmpty { "America/New_York" }))

    // The day is read in the branch zone.
    when (calendar.get(Calendar.DAY_OF_WEEK)) {
        Calendar.MONDAY -> {
            open = hours?.mondayStart ?: ""
            close = hours?.mondayEnd ?: ""
        }
        Calendar.TUESDAY -> {
            open = hours?.tuesdayStart ?: ""
            close = hours?.tuesdayEnd ?: ""
        }
        Calendar.WEDNESDAY -> {
            open = hours?.wednesdayStart ?: ""
            close = hours?.wednesdayEnd ?: ""
        }
        Calendar.THURSDAY -> {
            open = hours?.thursdayStart ?: ""
            close = hours?.thursdayEnd ?: ""
        }
        Calendar.FRIDAY -> {
            open = hours?.fridayStart ?: ""
            close = hours?.fridayEnd ?: ""
        }
        Calendar.SATURDAY -> {
            open = hours?.saturdayStart ?: ""
            close = hours?.saturdayEnd ?: ""
        }
        Calendar.SUNDAY -> {
            open = hours?.sundayStart ?: ""
            close = hours?.sundayEnd ?: ""
        }
        else -> {
            open = "00:00:00"
            close = "00:00:00"
        }
    }
    // Today's date in the branch zone is prefixed to each stored time, so a string like "09:00:00"
    // parses into a full ZonedDateTime for today.
    val branchZone = ZoneId.of(zone.ifEmpty { "America/New_York" })
    val now = ZonedDateTime.now(branchZone)
    val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(branchZone)
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss").withZone(branchZone)
    // The system-default override zone converts each instant to the device zone before printing,
    // so a branch in America/New_York opening at 09:00:00 shows as 8:00 AM on a device set to
    // America/Chicago.
    val timeFormatter = DateTimeFormatter.ofPattern("h:mm a").withZone(ZoneId.systemDefault())
    // Both parses run before the Closed check, so open and close must be HH:mm:ss. A day without
    // hours is closed.
    if (open.isEmpty() || close.isEmpty()) return "Closed"
    val openTime = ZonedDateTime.parse(now.format(dateFormatter) + " " + open, dateTimeFormatter)
    val closeTime = ZonedDateTime.parse(now.format(dateFormatter) + " " + close, dateTimeFormatter)
    return buildString {
        // Both ends equal to 00:00:00 is treated as closed rather than shown as 12:00 AM - 12:00
        // AM.
        if (open == "00:00:00" && close == "00:00:00") {
            append("Closed")
        } else {
            append(openTime.format(timeFormatter))
            append(" - ")
            append(closeTime.format(timeFormatter))
        }
    }
}

/**
 * The preview only wraps an empty column in the theme; no block is placed inside it.
 */
@Composable
@Preview(showBackground = true)
private fun BranchSummaryBlockPreview() {
    V3BaseTheme {
        Column(modifier = Modifier.fillMaxWidth()) {
        }
    }
}
