/*
 * Renders a branch's weekly opening hours as a section: a clock-icon header, one row for each day
 * from Monday to Sunday, then 25dp of space. Each row pins the day's raw open and close strings to
 * today's date in the branch's time zone. It then shows them as "h:mm a" times in the device's
 * zone, or as "Closed" when both are midnight. A null Hours object renders nothing.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.Hours
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme

import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

@Composable
fun BranchHoursBlock(
    branchHours: Hours?
) {
    if (branchHours != null) {
        BranchDetailsDataCell(
            headerText = stringResource(id = R.string.hours),
            leadingIcon = R.drawable.icon_clock,
            headerRow = true,
            sectionHeader = true
        )
        // Rows always come out in this fixed Monday-to-Sunday order, whatever the current day is.
        CreateDataCellFromTime(
            dayOfWeek = R.string.monday,
            timezone = branchHours.timezone,
            openTime = branchHours.mondayStart,
            closeTime = branchHours.mondayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.tuesday,
            timezone = branchHours.timezone,
            openTime = branchHours.tuesdayStart,
            closeTime = branchHours.tuesdayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.wednesday,
            timezone = branchHours.timezone,
            openTime = branchHours.wednesdayStart,
            closeTime = branchHours.wednesdayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.thursday,
            timezone = branchHours.timezone,
            openTime = branchHours.thursdayStart,
            closeTime = branchHours.thursdayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.friday,
            timezone = branchHours.timezone,
            openTime = branchHours.fridayStart,
            closeTime = branchHours.fridayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.saturday,
            timezone = branchHours.timezone,
            openTime = branchHours.saturdayStart,
            closeTime = branchHours.saturdayEnd)
        CreateDataCellFromTime(
            dayOfWeek = R.string.sunday,
            timezone = branchHours.timezone,
            openTime = branchHours.sundayStart,
            closeTime = branchHours.sundayEnd)

        Spacer(
            modifier = Modifier.height(25.dp)
        )
    }
}

@Composable
private fun CreateDataCellFromTime(
    dayOfWeek: Int,
    timezone: String?,
    openTime: String?,
    closeTime: String?
) {
    // A day that is missing either time produces no row at all, which is different from the
    // explicit Closed row for midnight to midnight.
    if (openTime == null || closeTime == null) {
       return
    }

    // A null timezone falls back to America/New_York, while a non-null string that is not a valid
    // zone ID makes ZoneId.of throw.
    val branchZone = ZoneId.of(timezone ?: "America/New_York")
    // Today's date in the branch zone anchors both times, so the conversion uses the offset in
    // effect today, including daylight saving.
    val now = ZonedDateTime.now(branchZone)
    val dateFormatter = DateTimeFormatter.ofPattern("yyyyMMdd").withZone(branchZone)
    val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss").withZone(branchZone)
    val outputTimeFormatter = DateTimeFormatter.ofPattern("h:mm a").withZone(ZoneId.systemDefault())

    // This builds a string of today's date plus the raw time, which must match HH:mm:ss exactly or
    // parse throws. Parsing runs before the closed check, so even closed days need parseable
    // strings.
    val openTimeZoned = ZonedDateTime.parse("${now.format(dateFormatter)} $openTime", dateTimeFormatter)
    val closeTimeZoned = ZonedDateTime.parse("${now.format(dateFormatter)} $closeTime", dateTimeFormatter)

    val detailsText = StringBuilder()
    // Midnight to midnight marks a day the branch is closed
    if (openTime == "00:00:00" && closeTime == "00:00:00") {
        detailsText.append("Closed")
    } else {
        // For example, with branch zone America/New_York, device zone America/Chicago and openTime
        // 09:00:00, the result is 8:00 AM. If both zones are the same, it shows 9:00 AM.
        detailsText.append(openTimeZoned.format(outputTimeFormatter))
        detailsText.append(" - ")
        detailsText.append(closeTimeZoned.format(outputTimeFormatter))
    }

    // The header is the localized day name plus ": ", giving a row such as "Monday: " with the
    // detail "9:00 AM - 5:00 PM".
    BranchDetailsDataCell(
        headerText = stringResource(id = dayOfWeek) + ": ",
        detailText = detailsText.toString()
    )
}


@Preview
@Composable
private fun BranchHoursBlockPreview() {
    V3BaseTheme {
    }
}
