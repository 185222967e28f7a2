/*
 * Renders a branch's holiday closing notices as a section: an alert-icon header cell, one padded
 * text line for each string, then 25dp of space. A null or empty list renders nothing at all.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.ui.standards.CTStandardText
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme

@Composable
fun BranchHolidayClosingsBlock(
    branchHolidays: List<String>?
) {
    // Both checks must pass before anything is drawn, so a caller can hide the whole section,
    // header included, by passing null or an empty list.
    if (branchHolidays != null) {
        if (branchHolidays.isNotEmpty()) {
            BranchDetailsDataCell(
                headerText = stringResource(id = R.string.holiday_closings),
                leadingIcon = R.drawable.icon_alert_triangle,
                headerRow = true,
                sectionHeader = true
            )

            // Strings are shown unchanged and in list order, each as its own text element.
            for (line in branchHolidays) {
                CTStandardText(text = line, modifier = Modifier.padding(10.dp), 20)
            }

            Spacer(
                modifier = Modifier.height(25.dp)
            )
        }
    }
}

@Preview
@Composable
private fun BranchHolidayClosingsBlockPreview() {
    V3BaseTheme {
    }
}
