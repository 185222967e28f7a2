/*
 * Shows one line with today's hours for a branch, colored red when the branch is closed.
 * convertTimeToString picks the start and end strings for the current weekday in the branch time
 * zone and formats them for the device zone. The composable then compares that result with the
 * localized closed text to choose both the wording and the color.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Hours
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme
import com.pritetor.capiramobilev3.ui.theme.V3Theme
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.TimeZone

/**
 * red starts true and is cleared only for a non-empty time that matches neither the closed text
 * nor its lowercase form. When red, the closed text replaces the time, so a red line never shows a
 * range.
 */
@Composable
fun LibraryInformationCardBranchHoursText(hours: Hours?) {
    val time: String = convertTimeToString(hours)
    var red: Boolean = true
    val closed = stringResource(id = R.string.closed)
    if (time.isNotEmpty() && time != closed && time != closed.lowercase()) red = false
    val textColor = if(red) Color.Red else V3Theme.StandardText.regularTextColor
    CTStandardText(
        text = stringResource(id = R.string.todays_hours) + ": " +
                if (red) {
                    closed
                } else {
                    time
                },
        modifier = Modifier.padding(2.dp),
        color = textColor,
        fontSize = V3Theme.StandardText.smallFontSize
    )
}

/**
 * Same lookup as the summary block's helper: a null Hours or blank timezone falls back to
 * America/New_York, and a missing start or end for today returns "Closed" before any parsing.
 */
private fun convertTimeToString(hours: Hours?): String {
    val zone = hours?.timezone ?: ""

    var open = ""
    var close = ""

    val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone(zone.ifEmpty { "America/New_York" }))
    // DAY_OF_WEEK is taken in the branch zone.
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
    // The branch-zone date is joined to each stored time so it parses as a zoned value; with
    // matching branch and device zones, 17:30:00 prints as 5:30 PM.
    val branchZone = ZoneId.of(zone.ifEmpty { "America/New_York" })
    val now = ZonedDateTime.now(branchZone)
    val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(branchZone)
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss").withZone(branchZone)
    val timeFormatter = DateTimeFormatter.ofPattern("h:mm a").withZone(ZoneId.systemDefault())
    // Start and end must be HH:mm:ss. A day without hours is closed.
    if (open.isEmpty() || close.isEmpty()) return "Closed"
    val openTime = ZonedDateTime.parse(now.format(dateFormatter) + " " + open, dateTimeFormatter)
    val closeTime = ZonedDateTime.parse(now.format(dateFormatter) + " " + close, dateTimeFormatter)
    return buildString {
        // 00:00:00 at both ends means closed, so a midnight-to-midnight day is never shown as a
        // range.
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
 * The preview shows only the theme wrapper, with nothing composed inside it.
 */
@Composable
@Preview(showBackground = true)
private fun LibraryInformationCardBranchHoursTextPreview() {
    V3BaseTheme {
    }
}
