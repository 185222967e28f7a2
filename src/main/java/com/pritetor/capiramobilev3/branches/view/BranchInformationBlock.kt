/*
 * Renders a branch's information links as a section: an alert-circle header, then each BranchLink
 * drawn by BranchLinkText and followed by a full-width divider, then 25dp of space.
 */
package com.pritetor.capiramobilev3.branches.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.pritetor.capiramobilev3.R
import com.pritetor.capiramobilev3.base.data.BranchLink
import com.pritetor.capiramobilev3.ui.theme.V3BaseTheme

@Composable
fun BranchInformationBlock(
    branchInformation: List<BranchLink>?
) {
    // Only null hides the section. An empty list still shows the header and the trailing spacer
    // with no rows, unlike the holiday block.
    if (branchInformation != null) {
        BranchDetailsDataCell(
            headerText = stringResource(id = R.string.library_information),
            leadingIcon = R.drawable.icon_alert_circle,
            headerRow = true,
            sectionHeader = true
        )

        if (branchInformation.isNotEmpty()) {
            for (link in branchInformation) {
                BranchLinkText(link = link)
                // A divider follows every link, including the last one, so the list ends with a
                // line just above the spacer.
                Divider(
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }

        Spacer(
            modifier = Modifier.height(25.dp)
        )
    }
}

@Preview
@Composable
private fun BranchInformationBlockPreview() {
    V3BaseTheme {
    }
}
